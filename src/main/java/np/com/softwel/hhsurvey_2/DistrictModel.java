/*
 * Holds one district entry as four Strings: an id, a district code, a name read through
 * get/setDistrict_name_nep, and its province code. All are empty on construction and each is
 * reached through one getter/setter pair.
 */
package np.com.softwel.hhsurvey_2;

public class DistrictModel {
    /**
     * Unlike the other models here, id is a String, so ids compare as text rather than as numbers.
     */
    String id;
    String districtCode;
    String districtNameNep;
    String provinceCode;

    public DistrictModel() {
        this.id = "";
        this.districtCode = "";
        this.districtNameNep = "";
        this.provinceCode = "";
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDistrict_code() {
        return districtCode;
    }

    public void setDistrict_code(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getDistrict_name_nep() {
        return districtNameNep;
    }

    public void setDistrict_name_nep(String districtNameNep) {
        this.districtNameNep = districtNameNep;
    }

    public String getProvince_code() {
        return provinceCode;
    }

    public void setProvince_code(String provinceCode) {
        this.provinceCode = provinceCode;
    }
}
