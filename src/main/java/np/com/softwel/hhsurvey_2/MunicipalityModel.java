package np.com.softwel.hhsurvey_2;

/**
 * Plain holder for one municipality row. Every field starts as an empty string, so a getter
 * returns null only after its setter was given null.
 */
public class MunicipalityModel {
    String id = "", mun_name_nep = "", mun_code = "", province_code = "", district_code = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMun_name_nep() {
        return mun_name_nep;
    }

    public void setMun_name_nep(String mun_name_nep) {
        this.mun_name_nep = mun_name_nep;
    }

    public String getMun_code() {
        return mun_code;
    }

    public void setMun_code(String mun_code) {
        this.mun_code = mun_code;
    }

    public String getProvince_code() {
        return province_code;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    public String getDistrict_code() {
        return district_code;
    }

    public void setDistrict_code(String district_code) {
        this.district_code = district_code;
    }
}
