/*
 * Holds id, vdcName and wardNo as strings that start empty, so getters return an empty string
 * rather than null until set; wardNo is kept as text.
 */
package np.com.softwel.hhsurvey_2;

public class SabikVdcModel {
    String id = "";
    String vdcName = "";
    String wardNo = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVdc_name() {
        return vdcName;
    }

    public void setVdc_name(String vdc_name) {
        this.vdcName = vdc_name;
    }

    public String getWard_no() {
        return wardNo;
    }

    public void setWard_no(String ward_no) {
        this.wardNo = ward_no;
    }
}
