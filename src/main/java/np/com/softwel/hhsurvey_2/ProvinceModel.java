/*
 * Holds one province record as three strings that start empty, with snake_case accessor names and
 * a list of the matching key names.
 */
package np.com.softwel.hhsurvey_2;

public class ProvinceModel {
    String id = "";
    String provinceName = "";
    String provinceCode = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProvince_name() {
        return provinceName;
    }

    public void setProvince_name(String province_name) {
        this.provinceName = province_name;
    }

    public String getProvince_code() {
        return provinceCode;
    }

    public void setProvince_code(String province_code) {
        this.provinceCode = province_code;
    }

    /**
     * Builds a new array on each call, naming the three keys in the same snake_case form the
     * accessors use.
     */
    public String[] getModelArray(){
        String keys[] = {"id", "province_name", "province_code"};
        return keys;
    }
}
