/*
 * Holds one household member's survey answers as plain Strings with no behaviour, covering
 * personal, education, work, health, identity, marriage and involvement details. There is no
 * constructor or setter, so code in the same package fills an instance by writing the
 * package-private fields directly, and all other code reads them only through the public getters.
 */
package np.com.softwel.hhsurvey_2;

/**
 * One row of tbl_member_detail as ExternalDatabase.getMemberDetails reads it. Every answer is a
 * String that starts as ""; the getters use the column names.
 */
public class MemberDetailModel {
    /**
     * Every field starts as "", so an unfilled answer reads back as "" rather than null unless
     * same-package code stores null. Numbers and dates such as age, marriageYear and regIssueDate
     * stay as text in whatever form was stored, so a caller comparing ages must parse them:
     * Integer.parseInt("42") gives 42, while Integer.parseInt("") throws NumberFormatException.
     * uuid, houseNo, memberId and lifelongDiseaseCondition have no getter, so only code in the
     * same package can read them.
     */
    String uuid = "",
            houseNo = "",
            memberId = "",
            lostStatus = "",
            name = "",
            surname = "",
            gender = "",
            age = "",
            relationWithHead = "",
            education = "",
            schoolType = "",
            discontinuedReason = "",
            occupation = "",
            otherOccupation = "",
            occupationArea = "",
            occCountry = "",
            otherOccCountry = "",
            skills = "",
            otherSkills = "",
            bankAcc = "",
            healthCondition = "",
            differentCapacity = "",
            disabilityId = "",
            lifelongDiseaseCondition = "",
            lifelongDisease = "",
            lifeInsurance = "",
            registeredIdentificationType = "",
            idCard = "",
            regIdNo = "",
            regIssueDate = "",
            regDistrict = "",
            socialSecurityId = "",
            maritalStatus = "",
            marriageYear = "",
            intercasteStatus = "",
            intercasteEthnicity = "",
            otherIntercasteEthnicity = "",
            familyPlanning = "",
            orgInvolvement = "",
            trainings = "",
            politicalInvolvement = "",
            savingSector = "";

    /**
     * Getter names copy the fields in snake_case, for example lostStatus behind getLost_status.
     * Adding an answer means adding a field above and a getter named the same way.
     */
    public String getLost_status() {
        return lostStatus;
    }

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Returns the stored text unchecked. Nothing here keeps it numeric or within a range, so "" or
     * a value that is not a number passes straight through to the caller.
     */
    public String getAge() {
        return age;
    }

    public String getRelation_with_head() {
        return relationWithHead;
    }

    public String getEducation() {
        return education;
    }

    public String getSchool_type() {
        return schoolType;
    }

    public String getDiscontinued_reason() {
        return discontinuedReason;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getOther_occupation() {
        return otherOccupation;
    }

    public String getOccupation_area() {
        return occupationArea;
    }

    public String getOcc_country() {
        return occCountry;
    }

    public String getOther_occ_country() {
        return otherOccCountry;
    }

    public String getSkills() {
        return skills;
    }

    public String getOther_skills() {
        return otherSkills;
    }

    public String getBank_acc() {
        return bankAcc;
    }

    public String getHealth_condition() {
        return healthCondition;
    }

    public String getDifferent_capacity() {
        return differentCapacity;
    }

    public String getDisability_id() {
        return disabilityId;
    }

    public String getLifelong_disease() {
        return lifelongDisease;
    }

    public String getLife_insurance() {
        return lifeInsurance;
    }

    /**
     * registeredIdentificationType, idCard, regIdNo, regIssueDate and regDistrict are separate
     * strings. This class does not link them, so they can disagree unless the code that fills them
     * keeps them consistent.
     */
    public String getRegistered_identification_type() {
        return registeredIdentificationType;
    }

    public String getId_card() {
        return idCard;
    }

    public String getReg_id_no() {
        return regIdNo;
    }

    public String getReg_issue_date() {
        return regIssueDate;
    }

    public String getReg_district() {
        return regDistrict;
    }

    public String getSocial_security_id() {
        return socialSecurityId;
    }

    public String getMarital_status() {
        return maritalStatus;
    }

    public String getMarriage_year() {
        return marriageYear;
    }

    public String getIntercaste_status() {
        return intercasteStatus;
    }

    public String getIntercaste_ethnicity() {
        return intercasteEthnicity;
    }

    public String getOther_intercaste_ethnicity() {
        return otherIntercasteEthnicity;
    }

    public String getFamily_planning() {
        return familyPlanning;
    }

    public String getOrg_involvement() {
        return orgInvolvement;
    }

    public String getTrainings() {
        return trainings;
    }

    public String getPolitical_involvement() {
        return politicalInvolvement;
    }

    public String getSaving_sector() {
        return savingSector;
    }
}
