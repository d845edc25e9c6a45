/*
 * Holds an id and a type as strings that start empty; setters store what they are given without
 * checks.
 */
package np.com.softwel.hhsurvey_2;

public class ServerDetailModel {
    String id = "";
    String type = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
