/*
 * Holds one household's water, sanitation and health answers as an int id, a uuid and string
 * fields, each paired with a getter and setter whose snake_case name maps onto a camelCase field.
 * No setter checks or converts its argument, so each getter returns exactly what was last set, or
 * the field's starting value if nothing was. Calls need no particular order, and the class shares
 * no state with other objects.
 */
package np.com.softwel.hhsurvey_2;

public class WaterSanitationModel {
    /**
     * Starts at 0, so a record that was never given an id reads back as 0 rather than failing.
     */
    int id = 0;
    /**
     * Every string field starts as an empty string, so a getter returns "" instead of null until
     * its setter is called, though passing null to a setter does store null. Answers that look
     * numeric, such as checkup times or water transport time, are kept as text and never parsed
     * here.
     */
    String uuid = "",
            houseNo = "", healthProblemInLast3 = "", hpInitialDestination = "",
            vaccineBelow2yr = "", pregnancyStatusIn2 = "", pregnantCheckupStatus = "",
            pregnantCheckupReason = "", pregnantCheckupTimes = "", birthingPlace = "",
            mainWaterSource = "", timeForWaterTransportation = "", waterPurified = "",
            waterPurifierUsed = "",
            toiletCondition = "",
            sanitationStatus = "",
            wasteManaged = "";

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

    /**
     * Accessor names use snake_case while fields use camelCase, so house_no maps to houseNo, and a
     * search for a field name will not find its accessors.
     */
    public String getHouse_no() {
        return houseNo;
    }

    public void setHouse_no(String house_no) {
        this.houseNo = house_no;
    }

    public String getHealth_problem_in_last_3() {
        return healthProblemInLast3;
    }

    public void setHealth_problem_in_last_3(String health_problem_in_last_3) {
        this.healthProblemInLast3 = health_problem_in_last_3;
    }

    public String getHp_initial_destination() {
        return hpInitialDestination;
    }

    public void setHp_initial_destination(String hp_initial_destination) {
        this.hpInitialDestination = hp_initial_destination;
    }

    public String getVaccine_below_2yr() {
        return vaccineBelow2yr;
    }

    public void setVaccine_below_2yr(String vaccine_below_2yr) {
        this.vaccineBelow2yr = vaccine_below_2yr;
    }

    public String getPregnancy_status_in_2() {
        return pregnancyStatusIn2;
    }

    public void setPregnancy_status_in_2(String pregnancy_status_in_2) {
        this.pregnancyStatusIn2 = pregnancy_status_in_2;
    }

    public String getPregnant_checkup_status() {
        return pregnantCheckupStatus;
    }

    public void setPregnant_checkup_status(String pregnant_checkup_status) {
        this.pregnantCheckupStatus = pregnant_checkup_status;
    }

    public String getPregnant_checkup_reason() {
        return pregnantCheckupReason;
    }

    public void setPregnant_checkup_reason(String pregnant_checkup_reason) {
        this.pregnantCheckupReason = pregnant_checkup_reason;
    }

    /**
     * Kept as text, so "3" stays a string; a caller doing arithmetic must parse it, and
     * Integer.parseInt throws on the default empty string.
     */
    public String getPregnant_checkup_times() {
        return pregnantCheckupTimes;
    }

    public void setPregnant_checkup_times(String pregnant_checkup_times) {
        this.pregnantCheckupTimes = pregnant_checkup_times;
    }

    public String getBirthing_place() {
        return birthingPlace;
    }

    public void setBirthing_place(String birthing_place) {
        this.birthingPlace = birthing_place;
    }

    public String getMain_water_source() {
        return mainWaterSource;
    }

    public void setMain_water_source(String main_water_source) {
        this.mainWaterSource = main_water_source;
    }

    public String getTime_for_water_transportation() {
        return timeForWaterTransportation;
    }

    public void setTime_for_water_transportation(String time_for_water_transportation) {
        this.timeForWaterTransportation = time_for_water_transportation;
    }

    public String getWater_purified() {
        return waterPurified;
    }

    public void setWater_purified(String water_purified) {
        this.waterPurified = water_purified;
    }

    public String getWater_purifier_used() {
        return waterPurifierUsed;
    }

    public void setWater_purifier_used(String water_purifier_used) {
        this.waterPurifierUsed = water_purifier_used;
    }

    public String getToilet_condition() {
        return toiletCondition;
    }

    public void setToilet_condition(String toilet_condition) {
        this.toiletCondition = toilet_condition;
    }

    public String getSanitation_status() {
        return sanitationStatus;
    }

    public void setSanitation_status(String sanitation_status) {
        this.sanitationStatus = sanitation_status;
    }

    public String getWaste_managed() {
        return wasteManaged;
    }

    /**
     * Like every other setter, this overwrites the previous value with no check on its content.
     */
    public void setWaste_managed(String waste_managed) {
        this.wasteManaged = waste_managed;
    }
}
