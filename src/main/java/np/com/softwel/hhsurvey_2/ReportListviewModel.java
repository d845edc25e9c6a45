/*
 * Holds a report name and an update status as plain strings; unlike the sibling models, both start
 * as null until a setter is called.
 */
package np.com.softwel.hhsurvey_2;

public class ReportListviewModel {
    String updateStatus;
    String reportName;

    public String getReport_name() {
        return reportName;
    }

    public void setReport_name(String report_name) {
        this.reportName = report_name;
    }

    public String getUpdate_status() {
        return updateStatus;
    }

    public void setUpdate_status(String update_status) {
        this.updateStatus = update_status;
    }
}
