/*
 * Holds one community resource record whose fields line up with the columns of tbl_resources. Area
 * codes, source name and type, visit date, photo and main type are Strings, and latitude,
 * longitude and elevation are doubles. A new instance has id 0, empty strings and 0.0 coordinates,
 * and each getter/setter pair reads or writes one field with no checks or conversion.
 */
package np.com.softwel.hhsurvey_2;

public class CommunityResourceModel {
    /**
     * Maps to the AUTOINCREMENT id column but stays 0 unless a caller sets it.
     */
    int id;
    String uuid;
    String dbName;
    String provinceCode;
    String districtCode;
    String municipalityCode;
    String wardNo;
    String sabikVdc;
    String sourceName;
    String sourceType;
    /**
     * Exposed as get/setSabik_ward to match the sabik_ward column, while FamilyIntroductionModel
     * names its field get/setSabik_ward_no.
     */
    String sabikWard;
    /**
     * Plain text with no parsing or format check, so any date layout passes through unchanged.
     */
    String visitDate;
    String photo;
    /**
     * Maps to main_type; rows carried over from a version-1 table hold NULL in that column.
     */
    String mainType;
    /**
     * Doubles matching the REAL columns. 0.0 is both the default and a real coordinate, so it
     * cannot by itself mark a position as unrecorded.
     */
    double latitude;
    double longitude;
    double elevation;

    public CommunityResourceModel() {
        this.id = 0;
        this.uuid = "";
        this.dbName = "";
        this.provinceCode = "";
        this.districtCode = "";
        this.municipalityCode = "";
        this.wardNo = "";
        this.sabikVdc = "";
        this.sourceName = "";
        this.sourceType = "";
        this.sabikWard = "";
        this.visitDate = "";
        this.photo = "";
        this.mainType = "";
        this.latitude = 0.0;
        this.longitude = 0.0;
        this.elevation = 0.0;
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

    public String getDb_name() {
        return dbName;
    }

    public void setDb_name(String dbName) {
        this.dbName = dbName;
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

    public String getWard_no() {
        return wardNo;
    }

    public void setWard_no(String wardNo) {
        this.wardNo = wardNo;
    }

    public String getSabik_vdc() {
        return sabikVdc;
    }

    public void setSabik_vdc(String sabikVdc) {
        this.sabikVdc = sabikVdc;
    }

    public String getSource_name() {
        return sourceName;
    }

    public void setSource_name(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSource_type() {
        return sourceType;
    }

    public void setSource_type(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSabik_ward() {
        return sabikWard;
    }

    public void setSabik_ward(String sabikWard) {
        this.sabikWard = sabikWard;
    }

    public String getVisit_date() {
        return visitDate;
    }

    public void setVisit_date(String visitDate) {
        this.visitDate = visitDate;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getMain_type() {
        return mainType;
    }

    public void setMain_type(String mainType) {
        this.mainType = mainType;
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
}
