/*
 * Holds one household's introductory record: area and community codes, house number, member count,
 * visit date, waypoint and position, head and informer details, background answers and two photo
 * values. Every value except id and the three doubles latitude, longitude and elevation is a
 * String, so counts, ages and phone numbers keep whatever text was set. A new instance has id 0,
 * 0.0 coordinates and empty strings. Each getter/setter pair reads or writes one field with no
 * checks, trimming or conversion.
 */
package np.com.softwel.hhsurvey_2;

public class FamilyIntroductionModel {
    /**
     * Zero until setId is called; nothing here assigns it.
     */
    int id;
    String uuid;
    String provinceCode;
    String districtCode;
    String municipalityCode;
    String sabikVdc;
    String wardNo;
    /**
     * Reached as get/setSabik_ward_no, while CommunityResourceModel uses get/setSabik_ward;
     * copying between the two needs the names mapped by hand.
     */
    String sabikWardNo;
    String communityName;
    String communityCode;
    /**
     * Reached as get/setHouse_no, as in HouseNoModel, whereas ChildLabourModel uses
     * get/setHousenumber for its houseNo.
     */
    String houseNo;
    /**
     * A String, so it is not checked against any list of members and must be parsed before
     * arithmetic; "" and "4" are both accepted.
     */
    String totalMembers;
    /**
     * Plain text with no date parsing, so the stored layout is whatever the caller set.
     */
    String visitDate;
    /**
     * Held apart from latitude, longitude and elevation; setting one never changes the others.
     */
    String waypoint;
    /**
     * 0.0 is the default, so an unset position reads as 0.0, 0.0, 0.0 rather than failing, and
     * callers cannot tell it from a real reading at those values.
     */
    double latitude;
    double longitude;
    double elevation;
    String famHeadName;
    String headGender;
    /**
     * Kept as entered text, so leading zeros and a leading '+' survive; no format is checked.
     */
    String headMobileNo;
    String informerName;
    String informerGender;
    String informerRelationWithHead;
    /**
     * Age is text too, so "" and non-digit entries are stored without complaint.
     */
    String informerAge;
    String surname;
    /**
     * ethnicGroup and ethnicity are two independent fields; setting one leaves the other as it
     * was.
     */
    String ethnicGroup;
    String ethnicity;
    String religion;
    /**
     * Separate from religion; neither setter fills or clears the other.
     */
    String otherReligion;
    String motherTongue;
    /**
     * photo and housePhoto are distinct values with accessors get/setPhoto and get/setHouse_photo.
     * Both are plain Strings and are not checked as paths or files.
     */
    String photo;
    String housePhoto;

    public FamilyIntroductionModel() {
        this.id = 0;
        this.uuid = "";
        this.provinceCode = "";
        this.districtCode = "";
        this.municipalityCode = "";
        this.sabikVdc = "";
        this.wardNo = "";
        this.sabikWardNo = "";
        this.communityName = "";
        this.communityCode = "";
        this.houseNo = "";
        this.totalMembers = "";
        this.visitDate = "";
        this.waypoint = "";
        this.latitude = 0.0;
        this.longitude = 0.0;
        this.elevation = 0.0;
        this.famHeadName = "";
        this.headGender = "";
        this.headMobileNo = "";
        this.informerName = "";
        this.informerGender = "";
        this.informerRelationWithHead = "";
        this.informerAge = "";
        this.surname = "";
        this.ethnicGroup = "";
        this.ethnicity = "";
        this.religion = "";
        this.otherReligion = "";
        this.motherTongue = "";
        this.photo = "";
        this.housePhoto = "";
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

    public String getProvince_code() {
        return provinceCode;
    }

    public void setProvince_code(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getDistrict_code() {
        return districtCode;
    }

    public void setDistrict_code(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getMunicipality_code() {
        return municipalityCode;
    }

    public void setMunicipality_code(String municipalityCode) {
        this.municipalityCode = municipalityCode;
    }

    public String getSabik_vdc() {
        return sabikVdc;
    }

    public void setSabik_vdc(String sabikVdc) {
        this.sabikVdc = sabikVdc;
    }

    public String getWard_no() {
        return wardNo;
    }

    public void setWard_no(String wardNo) {
        this.wardNo = wardNo;
    }

    public String getSabik_ward_no() {
        return sabikWardNo;
    }

    public void setSabik_ward_no(String sabikWardNo) {
        this.sabikWardNo = sabikWardNo;
    }

    public String getCommunity_name() {
        return communityName;
    }

    public void setCommunity_name(String communityName) {
        this.communityName = communityName;
    }

    public String getCommunity_code() {
        return communityCode;
    }

    public void setCommunity_code(String communityCode) {
        this.communityCode = communityCode;
    }

    public String getHouse_no() {
        return houseNo;
    }

    public void setHouse_no(String houseNo) {
        this.houseNo = houseNo;
    }

    public String getTotal_members() {
        return totalMembers;
    }

    public void setTotal_members(String totalMembers) {
        this.totalMembers = totalMembers;
    }

    public String getVisit_date() {
        return visitDate;
    }

    public void setVisit_date(String visitDate) {
        this.visitDate = visitDate;
    }

    public String getWaypoint() {
        return waypoint;
    }

    public void setWaypoint(String waypoint) {
        this.waypoint = waypoint;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getElevation() {
        return elevation;
    }

    public void setElevation(double elevation) {
        this.elevation = elevation;
    }

    public String getFam_head_name() {
        return famHeadName;
    }

    public void setFam_head_name(String famHeadName) {
        this.famHeadName = famHeadName;
    }

    public String getHead_gender() {
        return headGender;
    }

    public void setHead_gender(String headGender) {
        this.headGender = headGender;
    }

    public String getHead_mobile_no() {
        return headMobileNo;
    }

    public void setHead_mobile_no(String headMobileNo) {
        this.headMobileNo = headMobileNo;
    }

    public String getInformer_name() {
        return informerName;
    }

    public void setInformer_name(String informerName) {
        this.informerName = informerName;
    }

    public String getInformer_gender() {
        return informerGender;
    }

    public String getInformer_relation_with_head() {
        return informerRelationWithHead;
    }

    public void setInformer_relation_with_head(String informerRelationWithHead) {
        this.informerRelationWithHead = informerRelationWithHead;
    }

    /**
     * Writes informerGender; its getter sits above the informerRelationWithHead pair.
     */
    public void setInformer_gender(String informerGender) {
        this.informerGender = informerGender;
    }

    public String getInformer_age() {
        return informerAge;
    }

    public void setInformer_age(String informerAge) {
        this.informerAge = informerAge;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getEthnic_group() {
        return ethnicGroup;
    }

    public void setEthnic_group(String ethnicGroup) {
        this.ethnicGroup = ethnicGroup;
    }

    public String getEthnicity() {
        return ethnicity;
    }

    public void setEthnicity(String ethnicity) {
        this.ethnicity = ethnicity;
    }

    public String getReligion() {
        return religion;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public String getOther_religion() {
        return otherReligion;
    }

    public void setOther_religion(String otherReligion) {
        this.otherReligion = otherReligion;
    }

    public String getMother_tongue() {
        return motherTongue;
    }

    public void setMother_tongue(String motherTongue) {
        this.motherTongue = motherTongue;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getHouse_photo() {
        return housePhoto;
    }

    public void setHouse_photo(String housePhoto) {
        this.housePhoto = housePhoto;
    }
}
