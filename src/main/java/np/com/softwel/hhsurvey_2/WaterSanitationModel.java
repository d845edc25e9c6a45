package np.com.softwel.hhsurvey_2;

/**
 * Plain holder for one household record. It has accessors only, with no checks or conversion.
 */
public class WaterSanitationModel {
    /**
     * Stays 0 until setId is called.
     */
    int id = 0;
    /**
     * Every field starts as an empty string, so getters return "" rather than null unless a setter
     * stores null. All answers are kept as text, even counts and times such as
     * pregnant_checkup_times.
     */
    String uuid = "",
            house_no = "", health_problem_in_last_3 = "", hp_initial_destination = "",
            vaccine_below_2yr = "", pregnancy_status_in_2 = "", pregnant_checkup_status = "",
            pregnant_checkup_reason = "", pregnant_checkup_times = "", birthing_place = "",
            main_water_source = "", time_for_water_transportation = "", water_purified = "",
            water_purifier_used = "",
            toilet_condition = "",
            sanitation_status = "",
            waste_managed = "";

    /**
     * Fields are package-private, so code in the same package can change them directly without
     * going through these setters.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getHouse_no() {
        return house_no;
    }

    /**
     * Stored as given. The four-character rule in Validation.hasTextLength applies only if the
     * caller runs it first.
     */
    public void setHouse_no(String house_no) {
        this.house_no = house_no;
    }

    public String getHealth_problem_in_last_3() {
        return health_problem_in_last_3;
    }

    public void setHealth_problem_in_last_3(String health_problem_in_last_3) {
        this.health_problem_in_last_3 = health_problem_in_last_3;
    }

    public String getHp_initial_destination() {
        return hp_initial_destination;
    }

    public void setHp_initial_destination(String hp_initial_destination) {
        this.hp_initial_destination = hp_initial_destination;
    }

    public String getVaccine_below_2yr() {
        return vaccine_below_2yr;
    }

    public void setVaccine_below_2yr(String vaccine_below_2yr) {
        this.vaccine_below_2yr = vaccine_below_2yr;
    }

    public String getPregnancy_status_in_2() {
        return pregnancy_status_in_2;
    }

    public void setPregnancy_status_in_2(String pregnancy_status_in_2) {
        this.pregnancy_status_in_2 = pregnancy_status_in_2;
    }

    public String getPregnant_checkup_status() {
        return pregnant_checkup_status;
    }

    public void setPregnant_checkup_status(String pregnant_checkup_status) {
        this.pregnant_checkup_status = pregnant_checkup_status;
    }

    public String getPregnant_checkup_reason() {
        return pregnant_checkup_reason;
    }

    public void setPregnant_checkup_reason(String pregnant_checkup_reason) {
        this.pregnant_checkup_reason = pregnant_checkup_reason;
    }

    public String getPregnant_checkup_times() {
        return pregnant_checkup_times;
    }

    public void setPregnant_checkup_times(String pregnant_checkup_times) {
        this.pregnant_checkup_times = pregnant_checkup_times;
    }

    public String getBirthing_place() {
        return birthing_place;
    }

    public void setBirthing_place(String birthing_place) {
        this.birthing_place = birthing_place;
    }

    public String getMain_water_source() {
        return main_water_source;
    }

    public void setMain_water_source(String main_water_source) {
        this.main_water_source = main_water_source;
    }

    public String getTime_for_water_transportation() {
        return time_for_water_transportation;
    }

    public void setTime_for_water_transportation(String time_for_water_transportation) {
        this.time_for_water_transportation = time_for_water_transportation;
    }

    public String getWater_purified() {
        return water_purified;
    }

    public void setWater_purified(String water_purified) {
        this.water_purified = water_purified;
    }

    public String getWater_purifier_used() {
        return water_purifier_used;
    }

    public void setWater_purifier_used(String water_purifier_used) {
        this.water_purifier_used = water_purifier_used;
    }

    public String getToilet_condition() {
        return toilet_condition;
    }

    public void setToilet_condition(String toilet_condition) {
        this.toilet_condition = toilet_condition;
    }

    public String getSanitation_status() {
        return sanitation_status;
    }

    public void setSanitation_status(String sanitation_status) {
        this.sanitation_status = sanitation_status;
    }

    public String getWaste_managed() {
        return waste_managed;
    }

    public void setWaste_managed(String waste_managed) {
        this.waste_managed = waste_managed;
    }
}
