/*
 * Holds id, type and mainType as strings that start empty, with mainType reached through
 * getMain_type and setMain_type.
 */
package np.com.softwel.hhsurvey_2;

public class SourceTypeModel {
    String id = "";
    String type = "";
    String mainType = "";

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

    public String getMain_type() {
        return mainType;
    }

    public void setMain_type(String main_type) {
        this.mainType = main_type;
    }
}
