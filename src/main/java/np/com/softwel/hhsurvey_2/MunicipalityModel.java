/*
 * Holds one municipality record as five string fields, each starting as an empty string rather
 * than null. The getters and setters read and write those fields directly under snake_case names.
 */
package np.com.softwel.hhsurvey_2;

public class MunicipalityModel {
    /**
     * Fields are camelCase while their accessors use snake_case, e.g. munNameNep is reached
     * through getMun_name_nep and setMun_name_nep.
     */
    String id = "", munNameNep = "", munCode = "", provinceCode = "", districtCode = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMun_name_nep() {
        return munNameNep;
    }

    public void setMun_name_nep(String mun_name_nep) {
        this.munNameNep = mun_name_nep;
    }

    public String getMun_code() {
        return munCode;
    }

    public void setMun_code(String mun_code) {
        this.munCode = mun_code;
    }

    public String getProvince_code() {
        return provinceCode;
    }

    public void setProvince_code(String province_code) {
        this.provinceCode = province_code;
    }

    public String getDistrict_code() {
        return districtCode;
    }

    public void setDistrict_code(String district_code) {
        this.districtCode = district_code;
    }
}
