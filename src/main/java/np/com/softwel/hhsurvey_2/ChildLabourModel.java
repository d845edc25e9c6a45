/*
 * Holds one record of answers named for child labour, bad habits, migration and family decisions,
 * with each value except the int id kept as a String. A new instance starts with id 0 and empty
 * strings, so getters return "" rather than null until a setter stores something else. Each setter
 * stores its argument as given, with no parsing, trimming or cross-field checks.
 */
package np.com.softwel.hhsurvey_2;

public class ChildLabourModel {
    /**
     * Zero until setId is called; this class never assigns it or checks it for uniqueness.
     */
    int id;
    String uuid;
    String houseNo;
    String childLabourStatus;
    /**
     * The male and female counts are Strings, so "3", "" and non-digit text are all kept alike;
     * any sum or comparison must parse them first.
     */
    String clMaleNo;
    String clFemaleNo;
    /**
     * cldMaleNo and cldFemaleNo sit with childLabourDoneStatus the way clMaleNo and clFemaleNo sit
     * with childLabourStatus. Nothing here keeps a status and its counts consistent, so any status
     * can be stored next to any count.
     */
    String childLabourDoneStatus;
    String cldMaleNo;
    String cldFemaleNo;
    /**
     * badHabbit and badHabbitStatus are set independently; changing the status does not clear the
     * detail text.
     */
    String badHabbitStatus;
    String badHabbit;
    /**
     * The four migration fields are likewise independent, so setting migrationWithin10 leaves area
     * type, origin and cause untouched.
     */
    String migrationWithin10;
    String migrationAreaType;
    String migrationFrom;
    String migrationCause;
    String famDecision;

    public ChildLabourModel() {
        this.id = 0;
        this.uuid = "";
        this.houseNo = "";
        this.childLabourStatus = "";
        this.clMaleNo = "";
        this.clFemaleNo = "";
        this.childLabourDoneStatus = "";
        this.cldMaleNo = "";
        this.cldFemaleNo = "";
        this.badHabbitStatus = "";
        this.badHabbit = "";
        this.migrationWithin10 = "";
        this.migrationAreaType = "";
        this.migrationFrom = "";
        this.migrationCause = "";
        this.famDecision = "";
    }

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
     * Accessor names are snake_case (getHousenumber for houseNo) while fields are camelCase; keep
     * each pair in step when renaming either side.
     */
    public String getHousenumber() {
        return houseNo;
    }

    /**
     * Code that copies a house number between models must map the names by hand.
     * FamilyIntroductionModel and HouseNoModel use get/setHouse_no, while this class uses
     * get/setHousenumber.
     */
    public void setHousenumber(String houseNo) {
        this.houseNo = houseNo;
    }

    public String getChild_labour_status() {
        return childLabourStatus;
    }

    public void setChild_labour_status(String childLabourStatus) {
        this.childLabourStatus = childLabourStatus;
    }

    public String getCl_male_no() {
        return clMaleNo;
    }

    public void setCl_male_no(String clMaleNo) {
        this.clMaleNo = clMaleNo;
    }

    public String getCl_female_no() {
        return clFemaleNo;
    }

    public void setCl_female_no(String clFemaleNo) {
        this.clFemaleNo = clFemaleNo;
    }

    public String getChild_labour_done_status() {
        return childLabourDoneStatus;
    }

    public void setChild_labour_done_status(String childLabourDoneStatus) {
        this.childLabourDoneStatus = childLabourDoneStatus;
    }

    public String getCld_male_no() {
        return cldMaleNo;
    }

    public void setCld_male_no(String cldMaleNo) {
        this.cldMaleNo = cldMaleNo;
    }

    public String getCld_female_no() {
        return cldFemaleNo;
    }

    public void setCld_female_no(String cldFemaleNo) {
        this.cldFemaleNo = cldFemaleNo;
    }

    public String getBad_habbit_status() {
        return badHabbitStatus;
    }

    public void setBad_habbit_status(String badHabbitStatus) {
        this.badHabbitStatus = badHabbitStatus;
    }

    public String getBad_habbit() {
        return badHabbit;
    }

    public void setBad_habbit(String badHabbit) {
        this.badHabbit = badHabbit;
    }

    public String getMigration_within_10() {
        return migrationWithin10;
    }

    public void setMigration_within_10(String migrationWithin10) {
        this.migrationWithin10 = migrationWithin10;
    }

    public String getMigration_area_type() {
        return migrationAreaType;
    }

    public void setMigration_area_type(String migrationAreaType) {
        this.migrationAreaType = migrationAreaType;
    }

    public String getMigration_from() {
        return migrationFrom;
    }

    public void setMigration_from(String migrationFrom) {
        this.migrationFrom = migrationFrom;
    }

    public String getMigration_cause() {
        return migrationCause;
    }

    public void setMigration_cause(String migrationCause) {
        this.migrationCause = migrationCause;
    }

    public String getFam_decision() {
        return famDecision;
    }

    public void setFam_decision(String famDecision) {
        this.famDecision = famDecision;
    }
}
