/*
 * Pairs a house number and a visit date with an int id, set to 0 and empty strings on construction
 * and reached through get/set pairs named House_no and Visit_date.
 */
package np.com.softwel.hhsurvey_2;

public class HouseNoModel {
    int id;
    String houseNo;
    String visitDate;

    public HouseNoModel() {
        this.id = 0;
        this.houseNo = "";
        this.visitDate = "";
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHouse_no() {
        return houseNo;
    }

    public void setHouse_no(String houseNo) {
        this.houseNo = houseNo;
    }

    public String getVisit_date() {
        return visitDate;
    }

    public void setVisit_date(String visitDate) {
        this.visitDate = visitDate;
    }
}
