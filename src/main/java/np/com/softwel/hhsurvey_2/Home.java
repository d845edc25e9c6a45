/*
 * Runs the app's main menu. Its cards start a new household questionnaire or a community resource
 * entry, reopen a saved survey for editing, refresh lookup tables from the server, and upload
 * saved report folders. Each network action is a chain of AsyncTasks started by CheckConnectivity,
 * whose onPostExecute reads connectivityAction to continue with GetServerDetails (1), with
 * CheckHouseNo then UploadFile then CallApi (2), or with CheckUser (3). The tasks hand data to one
 * another through activity fields such as backupReportName, syncTarget, errorMessage and
 * ftpCompleted, so these must be set before the first task of a chain starts. Report folders live
 * under surveyFolderPath on external storage, and a leading underscore on a folder name marks a
 * report whose sync call succeeded. Login and sync status are kept in default shared preferences
 * and mirrored in fields that the card handlers read.
 */
package np.com.softwel.hhsurvey_2;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferListener;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apart from onCreate-time setup, the fields below are shared mutable state. Click handlers and
 * the onPreExecute and onPostExecute methods of the inner tasks touch them on the UI thread, while
 * each doInBackground reads fields such as backupReportName and username and writes errorMessage
 * from a worker thread.
 */
public class Home extends AppCompatActivity {
    /**
     * Assigned by init from the activity layout. onCreate attaches listeners only after init,
     * because a listener call on a still-null card would throw.
     */
    CardView newQuestionnaireCard, editCard,uploadCard,resourceUploadCard, syncCard, newResourceCard;
    /**
     * Reassigned each time tabForSync or tabForEdit builds its dialog, so they refer to the lists
     * of the most recently opened dialog.
     */
    ListView reportListView,uploadedListView;

    /**
     * Bound only when the login menu item builds its dialog. CheckUser reads and clears these, so
     * it must run only after that dialog has been created.
     */
    EditText usernameInput, passwordInput;
    TabHost reportTabHost;
    /**
     * Selection flag for the report dialogs. Each dialog builder resets it to 0 and any row click
     * sets it to 1; the Sync and EDIT handlers refuse to act while it is 0.
     */
    int reportSelected;
    // For File Checking
    String backupReportName;
    /**
     * One parser instance serves the requests in this activity: CheckHouseNo, CheckUser, CallApi
     * and GetServerDetails each call makeHttpRequest on it from their background thread.
     */
    JSONParser jsonParser = new JSONParser();


    // Zipping
    boolean zipValid;


    // Shared preferences
    SharedPreferences prefs;
    /**
     * Replaced by a fresh prefs.edit() before each batch of writes rather than kept open between
     * them.
     */
    SharedPreferences.Editor prefsEditor;

    //Database
    InternalDatabase internalDb;

    // Progress Dialog
    private ProgressDialog pDialog,pDialog_Ftp, dialog_call_api, dialog_check_house;

    // URLs

    private static final String url_get_server_details = "http://survey.example/service/get_server_details";
    /**
     * url_check_user is called with POST and the other endpoints here with GET. url_call_api and
     * url_call_source_api are the two sync endpoints that UploadFile chooses between by syncTarget
     * before starting CallApi.
     */
    private static final String url_check_user = "http://survey.example/service/check_user";
    private static final String url_call_api = "http://survey.example/service/sync_api";
    private static final String url_check_house_no = "http://survey.example/service/check_house_no";
    private static final String url_call_source_api = "http://survey.example/service/sync_source_api";

    // User Variables
    String username = "", password = "", province = "", district = "", municipality = "";

    /**
     * Kept as a final field so anonymous listeners and inner tasks can build dialogs and toasts
     * against this activity.
     */
    final Context context = this;
    /**
     * connectivityAction selects what CheckConnectivity starts next (1 lookup sync, 2 upload
     * check, 3 login). syncTarget picks the folder and sync endpoint (1 survey reports, 2
     * community resources). ftpCompleted is set to 1 by the FTP listener on completion, and
     * syncedFlag mirrors the flag_synced preference.
     */
    int backPressCount, connectivityAction, syncTarget, ftpCompleted, zipResult, syncedFlag;
    /**
     * errorMessage is written in doInBackground and shown in the matching onPostExecute.
     * selectedReportName holds the display name of the last clicked row.
     */
    String errorMessage = "", selectedReportName;

    // List view
    ArrayList<ReportListviewModel> notUploadedReports, uploadedReports;

    // Directories
    String surveyFolderPath = Environment.getExternalStorageDirectory() +"/DRPC_Survey_2/";
    /**
     * Lies inside surveyFolderPath, which is why listOfFolders drops the COMMUNITY_RESOURCE folder
     * name when listing survey reports.
     */
    String communityResourcePath = Environment.getExternalStorageDirectory() +"/DRPC_Survey_2/COMMUNITY_RESOURCE/";

    /**
     * Restores the login, location and sync state saved by earlier runs before wiring the cards.
     * These fields are read once here and afterwards updated in place by CheckUser and
     * GetServerDetails, so the handlers see new state without the activity restarting.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Defaults to 0 when the key is absent, so on a first run the cards that need synced
        // lookup data refuse until a sync succeeds.
        syncedFlag = prefs.getInt("flag_synced",0);
        username = prefs.getString("username","");
        password = prefs.getString("password","");
        province = prefs.getString("province","");
        district = prefs.getString("district","");
        municipality = prefs.getString("municipality","");

        // Must come before the listener setup below, which dereferences every card field that init
        // assigns.
        init();

        newQuestionnaireCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A login counts as present only when both stored strings are non-empty. A
                // rejected login in CheckUser empties them, which makes this check fail again.
                if(!username.equals("") && !password.equals("")){
                    if(syncedFlag == 1){
                        // Marks the questionnaire about to open as not uploaded; tabForEdit writes
                        // 1 here instead when an underscore-prefixed report is reopened.
                        prefsEditor = prefs.edit();
                        prefsEditor.putInt("uploaded",0);
                        prefsEditor.apply();

                        Intent intent = new Intent(Home.this, FamilyIntroduction.class);
                        // edit 0 with an empty house_no starts a fresh record, whereas tabForEdit
                        // passes edit 1 and the selected folder name.
                        intent.putExtra("edit",0);
                        intent.putExtra("house_no","");
                        startActivity(intent);

                    }else{
                        // Each refusal only shows an alertMessage dialog and starts nothing.
                        alertMessage("कृपया पहिला डाटा सिंक गर्नुहोस्");

                    }

                }else{
                    alertMessage("कृपया पहिला लग इन गर्नुहोस्");
                }
            }
        });

        // Applies the same login and sync checks as the questionnaire card but leaves the uploaded
        // preference untouched.
        newResourceCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!username.equals("") && !password.equals("")){
                    if(syncedFlag == 1){

                        Intent intent = new Intent(Home.this, CommunityResourceActivity.class);
                        startActivity(intent);

                    }else{
                        alertMessage("कृपया पहिला डाटा सिंक गर्नुहोस्");

                    }

                }else{
                    alertMessage("कृपया पहिला लग इन गर्नुहोस्");
                }
            }
        });
        // Needs neither a login nor an earlier sync. The lookup download runs with
        // connectivityAction 1 so that CheckConnectivity continues with GetServerDetails.
        syncCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectivityAction = 1;
                new CheckConnectivity().execute();
            }
        });
        uploadCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!username.equals("") && !password.equals("")){
                    // syncTarget 1 later makes CheckHouseNo and UploadFile use surveyFolderPath
                    // and makes UploadFile start CallApi with url_call_api.
                    syncTarget = 1;
                    tabForSync(surveyFolderPath, R.layout.layout_upload_report_listview_row);
                }else{
                    // Uploading needs a login but, unlike the new-entry cards, not a completed
                    // sync.
                    alertMessage("कृपया पहिला लग इन गर्नुहोस्");
                }
            }
        });

        resourceUploadCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!username.equals("") && !password.equals("")){
                    // syncTarget 2 routes the upload through communityResourcePath and
                    // url_call_source_api, and the resources row layout makes the adapters show
                    // the entry timestamp.
                    syncTarget = 2;
                    tabForSync(communityResourcePath,R.layout.layout_upload_resources_listview_row);
                }else{
                    alertMessage("कृपया पहिला लग इन गर्नुहोस्");
                }
            }
        });

        editCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing needs synced lookup data but, unlike uploading, does not check for a
                // login.
                if(syncedFlag == 1){
                    tabForEdit();
                } else{
                    alertMessage("कृपया पहिला डाटा सिंक गर्नुहोस्");
                }
            }
        });

    }

    /**
     * Must run after setContentView, because findViewById searches the layout set there.
     */
    public void init(){
        newQuestionnaireCard = (CardView) findViewById(R.id.cv_new_questionnaire);
        newResourceCard = (CardView)findViewById(R.id.cv_new_resource);
        editCard = (CardView) findViewById(R.id.cv_edit);
        uploadCard = (CardView) findViewById(R.id.cv_upload);
        resourceUploadCard = (CardView) findViewById(R.id.cv_res_upload);
        syncCard = (CardView) findViewById(R.id.cv_sync);
    }

    /**
     * Shared result buffer. Every listOfFolders call clears and refills this same list and returns
     * it, so a caller holding an earlier result sees it replaced.
     */
    List<String> folderNames = new ArrayList<String>();
    /**
     * Collects the names of the subfolders of directoryName, newest first. Folders are sorted by
     * lastModified ascending and each is inserted at index 0, which reverses the order: times
     * A=10, B=30, C=20 sort to A, C, B and end as B, C, A. When the directory is missing or
     * unreadable, listFiles returns null and the list stays empty.
     */
    private List<String> listOfFolders(String directoryName){
        folderNames.clear();
        File directory = new File(directoryName);

        // get all the files from a directory
        File[] fList = directory.listFiles(new FileFilter() {
            // Plain files, such as the .zip archives written next to report folders, are filtered
            // out here.
            @Override
            public boolean accept(File pathname) {
                return pathname.isDirectory();
            }
        });
        if (fList!=null && fList.length>0) {
            Arrays.sort(fList, new Comparator<File>() {
                public int compare(File f1, File f2) {

                    // Long.compare exists only from API 19; the older branch gives the same
                    // ordering by boxing the first value.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                        return Long.compare(f1.lastModified(), f2.lastModified());

                    } else {

                        return Long.valueOf(f1.lastModified())
                                .compareTo(f2.lastModified());
                    }

                }
            });

            for (File file : fList) {

                String name = file.getName();
                // The resource folder sits inside the survey folder and is listed separately, so
                // it must not appear as a survey report.
                if(!name.equals("COMMUNITY_RESOURCE"))
                    folderNames.add(0, name);
            }
        }

        return folderNames;
    }

    /**
     * Splits the folders of folderPath into not-uploaded and uploaded lists by a leading
     * underscore. New list objects are created on each call, so adapters built for an earlier
     * dialog keep their own data. Names of seven characters or fewer are skipped; for example
     * "_H1234_ABC" lands in uploadedReports and "H1234_ABC" in notUploadedReports.
     */
    public void tabLoadListViewDataForUpload(String folderPath) {
        notUploadedReports = new ArrayList<>();
        uploadedReports = new ArrayList<>();
        notUploadedReports.clear();
        uploadedReports.clear();
        ReportListviewModel list;
        listOfFolders(folderPath);

        if (folderNames != null) {
            for (int i = 0; i < folderNames.size(); i++) {
                String folderName = folderNames.get(i);
                // Because the name is longer than seven characters here, the substring(0,1) calls
                // below always have a first character to read.
                if(folderName.length()>7){
                    list = new ReportListviewModel();
                    list.setReport_name(folderName);

                    // Only the first character decides the tab. CallApi adds this underscore after
                    // a successful sync call.
                    if(folderName.substring(0,1).equals("_")){
                        uploadedReports.add(list);
                    }else if(!folderName.substring(0,1).equals("_")){
                        notUploadedReports.add(list);
                    }

                }
            }

        }
    }

    /**
     * Shows a two-tab dialog of the report folders in folderPath, drawn with the given row layout,
     * and starts the upload chain for the chosen row. Confirming Sync and then UPLOAD zips the
     * folder, checks the archive, and starts CheckConnectivity with connectivityAction 2, which
     * leads to CheckHouseNo, UploadFile and CallApi. The caller sets syncTarget beforehand to
     * match folderPath, because those later tasks pick their folder from syncTarget, not from this
     * argument.
     */
    public void tabForSync(final String folderPath, final int layout){

        LayoutInflater inflater = LayoutInflater.from(context);
        // Passed to TabHost.setup below; the tabs here show list views from the inflated layout.
        LocalActivityManager activityManager = new LocalActivityManager(this, true);
        View layout_file = inflater.inflate(R.layout.tab_layout_for_sync, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(layout_file);

        reportListView = (ListView) layout_file.findViewById(R.id.tab_report_listview);
        uploadedListView = (ListView) layout_file.findViewById(R.id.u_tab_report_listview);

        // Must run before the adapters are built, because they keep references to
        // notUploadedReports and uploadedReports as filled here.
        tabLoadListViewDataForUpload(folderPath);
        // ListView adapter
        NotUploadedReportsAdapter tabListAdapter = new NotUploadedReportsAdapter(this, layout, notUploadedReports);
        reportListView.setAdapter(tabListAdapter);

        UploadedReportsAdapter uTabListAdapter = new UploadedReportsAdapter(this, layout, uploadedReports);
        uploadedListView.setAdapter(uTabListAdapter);

        // Reset so a selection made in a previously opened dialog cannot carry over into this one.
        reportSelected = 0;
        reportTabHost = (TabHost) layout_file.findViewById(R.id.report_tabhost);
        reportTabHost.setup(activityManager);

        reportListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The visible report_name holds only the shortened display name. The full folder
                // name used for every path is read from the backup_report_name view that the
                // adapter fills.
                TextView reportNameView = (TextView) view.findViewById(R.id.report_name);
                TextView zipReportName = (TextView) view.findViewById(R.id.backup_report_name);
                selectedReportName = reportNameView.getText().toString();
                backupReportName = zipReportName.getText().toString();
                reportSelected = 1;
            }
        });

        // Uploaded rows are selectable too, which lets an already synced report be zipped and sent
        // again.
        uploadedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView reportNameView = (TextView) view.findViewById(R.id.report_name);
                TextView zipReportName = (TextView) view.findViewById(R.id.backup_report_name);
                selectedReportName = reportNameView.getText().toString();
                backupReportName = zipReportName.getText().toString();
                reportSelected = 1;
            }
        });

        // setContent takes the ids of the two list views inside the inflated layout; the tab tags
        // double as their labels.
        TabHost.TabSpec tabSpec1 = reportTabHost.newTabSpec("Not Uploaded");
        tabSpec1.setContent(R.id.tab_report_listview);
        tabSpec1.setIndicator("Not Uploaded");
        reportTabHost.addTab(tabSpec1);

        TabHost.TabSpec tabSpec2 = reportTabHost.newTabSpec("Uploaded");
        tabSpec2.setContent(R.id.u_tab_report_listview);
        tabSpec2.setIndicator("Uploaded");
        reportTabHost.addTab(tabSpec2);



        // Not cancelable by touching outside, so the dialog closes only through Sync or CANCEL.
        // Sync opens a second confirmation before anything is zipped.
        builder.setCancelable(false)
                .setPositiveButton("Sync", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        AlertDialog.Builder uploadBuilder = new AlertDialog.Builder(Home.this);
                        uploadBuilder.setTitle("Alert!!!");
                        uploadBuilder.setMessage("तपाईं अपलोड गर्न चाहानुहुन्छ?");
                        uploadBuilder.setPositiveButton("UPLOAD", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // reportSelected is 0 until a row in either tab has been clicked
                                // in this dialog.
                                if (reportSelected == 0) {
                                    AlertDialog.Builder alert = new AlertDialog.Builder(Home.this);
                                    alert.setTitle("Warning!!!!");
                                    alert.setIcon(android.R.drawable.ic_dialog_alert);
                                    alert.setMessage("कुनै रिपोर्ट छानिएको छैन । कृपया एउटा रिपोर्ट छान्नुहोस् गर्नुहोस्।");
                                    alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                                    alert.show();
                                } else if (reportSelected == 1) {
                                    // backupReportName holds the full folder name, including any
                                    // leading underscore, so uploaded reports resolve to their
                                    // renamed folder.
                                    File backupReportPath = new File(folderPath + backupReportName);

                                    if (backupReportPath.exists()) {
                                        NewZipManager zip = new NewZipManager();
                                        try {
                                            // zipFile returns an int status in zipResult. An
                                            // IOException is only logged, and control still falls
                                            // through to the checks below.
                                            zipResult = zip.zipFile(folderPath + backupReportName);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        // The archive is expected at the folder path plus ".zip",
                                        // the same path UploadFile later sends.
                                        if (zipResult == 1) {
                                            String currentZipPath = folderPath + backupReportName + ".zip";
                                            zipValid = zip.isValid(currentZipPath);
                                        }
                                    }
                                    // There are three outcomes. Status 1 with a valid archive
                                    // continues to the upload check, status 1 with an invalid
                                    // archive shows an error and stops, and status 0 also
                                    // continues; any other status does nothing.
                                    if (zipResult == 1) {
                                        if (!zipValid) {
                                            AlertDialog.Builder alert = new AlertDialog.Builder(Home.this);
                                            alert.setTitle("Error!!!");
                                            alert.setMessage("Zip file is corrupted, Please try to sync again");
                                            alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int i) {

                                                }
                                            });
                                            alert.show();

                                        } else {
                                            Log.d("Home", "Zipped Successfully");
                                            // Action 2 makes CheckConnectivity's onPostExecute
                                            // start CheckHouseNo once the network test passes.
                                            connectivityAction = 2;
                                            new CheckConnectivity().execute();
                                        }
                                    } else if (zipResult == 0) {
                                        connectivityAction = 2;
                                        new CheckConnectivity().execute();
                                    }
                                }
                            }
                        });

                        uploadBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        uploadBuilder.show();
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shows the same two-tab report dialog, always over surveyFolderPath with the survey row
     * layout. On EDIT it loads the chosen report's database into the app database and then opens
     * FamilyIntroduction. Unlike tabForSync, nothing here touches the network or syncTarget.
     */
    public void tabForEdit() {

        LayoutInflater inflater = LayoutInflater.from(context);
        LocalActivityManager activityManager = new LocalActivityManager(this, true);
        View layout_file = inflater.inflate(R.layout.tab_layout_for_sync, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(layout_file);

        reportListView = (ListView) layout_file.findViewById(R.id.tab_report_listview);
        uploadedListView = (ListView) layout_file.findViewById(R.id.u_tab_report_listview);

        //for survey list
        tabLoadListViewDataForUpload(surveyFolderPath);
        // ListView adapter
        NotUploadedReportsAdapter tabListAdapter = new NotUploadedReportsAdapter(this, R.layout.layout_upload_report_listview_row, notUploadedReports);
        // Rows here use the survey layout, so the resources timestamp field is never filled in
        // this dialog.
        reportListView.setAdapter(tabListAdapter);

        UploadedReportsAdapter uTabListAdapter = new UploadedReportsAdapter(this, R.layout.layout_upload_report_listview_row, uploadedReports);
        uploadedListView.setAdapter(uTabListAdapter);

        // Reset for the same reason as in tabForSync: EDIT must act only on a row clicked in this
        // dialog.
        reportSelected = 0;
        reportTabHost = (TabHost) layout_file.findViewById(R.id.report_tabhost);
        reportTabHost.setup(activityManager);

        reportListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView reportNameView = (TextView) view.findViewById(R.id.report_name);
                TextView zipReportName = (TextView) view.findViewById(R.id.backup_report_name);
                selectedReportName = reportNameView.getText().toString();
                backupReportName = zipReportName.getText().toString();
                reportSelected = 1;
            }
        });

        uploadedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView reportNameView = (TextView) view.findViewById(R.id.report_name);
                TextView zipReportName = (TextView) view.findViewById(R.id.backup_report_name);
                selectedReportName = reportNameView.getText().toString();
                backupReportName = zipReportName.getText().toString();
                reportSelected = 1;
            }
        });

        TabHost.TabSpec tabSpec1 = reportTabHost.newTabSpec("Not Uploaded");
        tabSpec1.setContent(R.id.tab_report_listview);
        tabSpec1.setIndicator("Not Uploaded");
        reportTabHost.addTab(tabSpec1);

        TabHost.TabSpec tabSpec2 = reportTabHost.newTabSpec("Uploaded");
        tabSpec2.setContent(R.id.u_tab_report_listview);
        tabSpec2.setIndicator("Uploaded");
        reportTabHost.addTab(tabSpec2);

        builder.setCancelable(false)
                .setPositiveButton("EDIT", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (reportSelected == 0) {
                            AlertDialog.Builder alert = new AlertDialog.Builder(Home.this);
                            alert.setTitle("Warning!!!!");
                            alert.setIcon(android.R.drawable.ic_dialog_alert);
                            alert.setMessage("कुनै रिपोर्ट छानिएको छैन । कृपया एउटा रिपोर्ट छान्नुहोस् गर्नुहोस्।");
                            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                            alert.show();
                        } else if (reportSelected == 1) {
                            File backupReportPath = new File(surveyFolderPath + backupReportName);

                            // A selection whose folder no longer exists on storage is ignored,
                            // with no message.
                            if (backupReportPath.exists()) {

                                // The database copy runs synchronously on the UI thread and
                                // finishes before the next screen is started.
                                boolean importedDB = importDBFromSdCard();

                                if (importedDB) {
                                    // An underscore prefix means the report was already synced, so
                                    // uploaded is stored as 1; the new-questionnaire card always
                                    // stores 0.
                                    if(backupReportName.substring(0,1).equals("_")){
                                        prefsEditor = prefs.edit();
                                        prefsEditor.putInt("uploaded",1);
                                        prefsEditor.apply();
                                    }else{
                                        prefsEditor = prefs.edit();
                                        prefsEditor.putInt("uploaded",0);
                                        prefsEditor.apply();
                                    }

                                    Intent intent = new Intent(Home.this, FamilyIntroduction.class);
                                    // house_no carries the full folder name, underscore included,
                                    // and edit 1 marks that an existing record is being reopened.
                                    intent.putExtra("house_no",backupReportName);
                                    intent.putExtra("edit",1);
                                    startActivity(intent);
                                } else {
                                    // Reached when storage is not writable or the copy throws, for
                                    // example when the expected .db file is absent.
                                    Toast.makeText(context, "No report found", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Falls back on a single ICMP ping of a fixed address and reports success only when the ping
     * process exits with 0. It blocks until the process ends, so in this activity it is called
     * only from CheckConnectivity's background thread. A missing ping binary (IOException) or an
     * interrupt gives false.
     */
    public boolean isOnline() {
        Runtime runtime = Runtime.getRuntime();
        try {

            // The -c 1 option sends one packet, so the check ends after the first reply or after
            // ping gives up.
            Process ipProcess = runtime.exec("/system/bin/ping -c 1 8.8.8.8");
            int exitValue = ipProcess.waitFor();
            return (exitValue == 0);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Turns a JSON array of objects with "id" and "type" into one ContentValues per element, with
     * both values trimmed, ready for insertServerData. The result has the same length as the
     * input, and an element that fails to parse is logged and its slot stays null. For example,
     * [{"id":" 4 ","type":" Tin "}] yields one entry with id "4" and type "Tin".
     */
    public ContentValues[] createDataList(JSONArray jsonArray){

        ContentValues[] contentValues = new ContentValues[jsonArray.length()];

        for(int i=0; i<jsonArray.length(); i++){
            try {
                JSONObject c = jsonArray.getJSONObject(i);

                String id = c.getString("id").trim();
                String type = c.getString("type").trim();
                ServerDetailModel model = new ServerDetailModel();

                model.id = id;
                model.type = type;

                ContentValues list = new ContentValues();
                list.put("id",model.id);
                list.put("type",model.type);

                contentValues[i] = list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return contentValues;
    }

    /**
     * Shows a message with an OK button that only closes the dialog. It serves the login and sync
     * prerequisites as well as task results.
     */
    private void alertMessage(String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(Home.this);
        alert.setMessage(message);
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alert.show();
    }

    /**
     * Replaces the app database file with the .db stored in the selected report folder and returns
     * whether the copy ran. For an underscore folder the file may carry either name: CallApi
     * renames the folder first and then the database, so "_H12" may hold "_H12.db" or, when the
     * second rename did not happen, "H12.db". Every failure, including a missing backup file, is
     * caught and reported as false.
     */
    public boolean importDBFromSdCard() {
        try {
            File sd = Environment.getExternalStorageDirectory();

            // Returns false without copying when external storage is not writable.
            if (sd.canWrite()) {

                File currentDB;
                File backupDB;
                String backupDBPath;
                if(backupReportName.substring(0,1).equals("_")){

                    File ourbackupDB = new File(surveyFolderPath+backupReportName+"/"+backupReportName + ".db");
                    if(ourbackupDB.exists()){
                        backupDBPath = backupReportName+".db";
                    }else{
                        backupDBPath = backupReportName.substring(1)+".db";
                    }

                }else{
                    backupDBPath = backupReportName+".db";
                }
                // getDatabasePath gives the path of hhs2_external.db in the app's private database
                // folder; that file is overwritten in place.
                currentDB = getDatabasePath("hhs2_external.db");
                // Built from the external storage root and the same folder name that
                // surveyFolderPath uses, so it points at the folder chosen in tabForEdit.
                backupDB = new File(sd + "/DRPC_Survey_2/" + backupReportName + "/", backupDBPath);

                FileChannel src = new FileInputStream(backupDB).getChannel();
                FileChannel dst = new FileOutputStream(currentDB).getChannel();
                // FileOutputStream opened without append truncates the target first, and
                // transferFrom then writes src.size() bytes from position 0, so the result is a
                // byte copy of the backup.
                dst.transferFrom(src, 0, src.size());
                src.close();
                dst.close();
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Shows pDialog, tests for working internet in the background, and then starts the task chosen
     * by connectivityAction. For action 1 it leaves pDialog open, because GetServerDetails reuses
     * that dialog and dismisses it when done. For actions 2 and 3 it dismisses the dialog before
     * starting the next task, and without connectivity it dismisses it and shows an alert.
     */
    @SuppressLint("StaticFieldLeak")
    class CheckConnectivity extends AsyncTask {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Home.this);
            pDialog.setMessage("Checking Internet Connection.....");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Returns true at the first connected WIFI or MOBILE network that can either fetch a web
         * page with HTTP 200 or answer a ping. Networks of other types and disconnected ones are
         * skipped, and the result is false when none qualifies.
         */
        @Override
        protected Object doInBackground(Object[] objects) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // Starts as an empty array so that, when the service is unavailable, the loop runs
            // zero times and the task returns false.
            NetworkInfo[] info = new NetworkInfo[0];
            if (connectivityManager != null) {
                info = connectivityManager.getAllNetworkInfo();
            }
            for (NetworkInfo aInfo : info) {

                if (aInfo.getTypeName().equalsIgnoreCase("WIFI")) {

                    if (aInfo != null && aInfo.isConnected()) {
                        try{
                            URL url = new URL("http://www.google.com.np");
                            HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                            // Both limits are 10 * 1000 = 10,000 ms, so an unresponsive network
                            // costs up to about ten seconds to connect plus ten to read before the
                            // ping fallback.
                            urlc.setConnectTimeout(10 * 1000);
                            urlc.setReadTimeout(10 * 1000);
                            urlc.connect();
                            // Only a 200 status counts; any other status, or an IOException, falls
                            // through to the ping test.
                            if (urlc.getResponseCode() == HttpURLConnection.HTTP_OK) {
                                return true;
                            }
                        }catch (MalformedURLException e1) {
                            e1.printStackTrace();
                        }catch (IOException e) {
                            e.printStackTrace();
                        }

                        if(isOnline()){
                            return true;
                        }
                    }

                } else if (aInfo.getTypeName().equalsIgnoreCase("MOBILE")) {

                    // Same two-stage test as for WIFI: a web request first, then the ping.
                    if (aInfo != null && aInfo.isConnected()) {

                        try{
                            URL url = new URL("http://www.google.com.np");
                            HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                            urlc.setConnectTimeout(10 * 1000);
                            urlc.setReadTimeout(10 * 1000);
                            urlc.connect();
                            if (urlc.getResponseCode() == HttpURLConnection.HTTP_OK) {
                                return true;
                            }
                        }catch (MalformedURLException e1) {
                            e1.printStackTrace();
                        }catch (IOException e) {
                            e.printStackTrace();
                        }

                        if(isOnline()){
                            return true;
                        }

                    }
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(Object o) {

            super.onPostExecute(o);
            // doInBackground returns a Boolean on every path, and the cast unboxes it.
            boolean bool = (boolean) o;
            if (bool) {

                // pDialog stays open here; GetServerDetails.onPreExecute changes its message and
                // its onPostExecute dismisses it.
                if (connectivityAction == 1) {
                    new GetServerDetails().execute();
                }
                if (connectivityAction == 2) {
                    pDialog.dismiss();
                    // The URL is passed as the task parameter, and CheckHouseNo reads it from
                    // objects[0].
                    new CheckHouseNo().execute(url_check_house_no);
                }
                if (connectivityAction == 3) {
                    pDialog.dismiss();
                    new CheckUser().execute();
                }
            } else {
                pDialog.dismiss();
                alertMessage("No Internet Connection!!");
            }
        }
    }

    /**
     * Asks the server whether the selected report's house number is already stored. It then starts
     * UploadFile directly, asks the user whether to overwrite, or shows the error. doInBackground
     * returns 1 for a new number, 2 for an existing one, and 0 for no response or bad JSON.
     */
    @SuppressLint("StaticFieldLeak")
    class CheckHouseNo extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog_check_house = new ProgressDialog(context);
            dialog_check_house.setMessage("Checking file.......");
            dialog_check_house.setIndeterminate(true);

            dialog_check_house.setCancelable(false);

            dialog_check_house.show();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            String url = (String) objects[0];

            JSONObject json;
            // Cleared so a message from an earlier task cannot be shown for this one.
            errorMessage = "";
            try {
                // Building Parameters
                List<NameValuePair> params = new ArrayList<NameValuePair>();

                // The leading underscore of a synced folder is stripped so a re-upload queries the
                // same number as the first upload: "_H12_X" and "H12_X" both send "H12_X".
                if(backupReportName.substring(0,1).equals("_")){
                    params.add(new BasicNameValuePair("house_no", backupReportName.substring(1)));
                }else{
                    params.add(new BasicNameValuePair("house_no", backupReportName));
                }

                // making HTTP request
                json = jsonParser.makeHttpRequest(url, "GET", params);

                // check your log for json response
                if (json != null) {
                    Log.d("Single Record Details", json.toString());

                    // json status tag
                    int success = json.getInt("status");
                    // A status other than 1 is treated as the number already existing, and the
                    // server's msg text is joined with the overwrite question.
                    if (success == 1) {

                        return 1;
                    } else {
                        errorMessage = json.getString("msg") + "do you want to override the file.\nNote: If file is overridden the previous file backup will not be available later.";
                        if(errorMessage.equals("")){
                            errorMessage = "File already exists in the server, do you want to override the file.\nNote: If file is overridden the previous file backup will not be available later.";
                        }
                        return 2;
                    }
                } else {
                    errorMessage = "No response from the server.";
                }
            } catch (JSONException e) {
                errorMessage = "Error: " + e.toString();
                e.printStackTrace();
            }
            return 0;
        }

        /**
         * Results 1 and 2 both lead to UploadFile with the folder picked by syncTarget; with 2,
         * only after the user presses Upload in the confirmation.
         */
        protected void onPostExecute(Object o) {

            super.onPostExecute(o);
            int result = (int) o;
            if (result == 1) {
                dialog_check_house.dismiss();
                // syncTarget, not a path passed through the chain, decides the folder, so it must
                // still hold the value set by the upload card.
                if(syncTarget == 1){
                    new UploadFile().execute(surveyFolderPath);
                }else{
                    new UploadFile().execute(communityResourcePath);
                }

            } else if(result == 2){
                dialog_check_house.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(Home.this);
                builder.setMessage(errorMessage);
                builder.setPositiveButton("Upload", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        if(syncTarget == 1){
                            new UploadFile().execute(surveyFolderPath);
                        }else{
                            new UploadFile().execute(communityResourcePath);
                        }
                    }
                });

                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
            } else {
                // For result 0, errorMessage holds either the no-response text or the JSON error.
                dialog_check_house.dismiss();
                alertMessage(errorMessage);
            }
        }
    }

    /**
     * Checks the credentials typed in the login dialog against the server by POST. On success (1)
     * it copies province, district and municipality from the reply into fields. Result 2 means the
     * server rejected them with a message, and 0 means no reply or unreadable JSON.
     */
    @SuppressLint("StaticFieldLeak")
    private class CheckUser extends AsyncTask{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog.setMessage("Checking user....");

        }

        @Override
        protected Object doInBackground(Object[] objects) {

            JSONObject json;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // Values come from the login dialog's fields, so usernameInput and passwordInput must
            // have been bound by onOptionsItemSelected.
            params.add(new BasicNameValuePair("email", usernameInput.getText().toString().trim()));
            params.add(new BasicNameValuePair("password", passwordInput.getText().toString().trim()));
            errorMessage = "";

            json = jsonParser.makeHttpRequest(url_check_user, "POST", params);
            if (json != null) {
                Log.i("CheckUser", "User: " + json.toString());
                try {
                    int success = json.getInt("success");
                    if (success == 1) {
                        // These fields are filled here in the background and saved to preferences
                        // only by onPostExecute, which runs after this method returns.
                        province = json.getString("province");
                        district = json.getString("district");
                        municipality = json.getString("municipality");

                        errorMessage = "Succesfully logged in\nसफलतापूर्वक लग इन गरियो";
                        return 1;
                    } else {
                        errorMessage = json.getString("message");
                        return 2;
                    }
                } catch (JSONException e) {
                    errorMessage = "Error:"+e.toString();
                    e.printStackTrace();
                }

            }
            return 0;
        }
        protected void onPostExecute(Object o) {

            super.onPostExecute(o);
            int result = (int) o;
            // Saves the trimmed credentials and the location from the reply; this is what lets the
            // cards that check username and password proceed.
            if (result == 1) {
                prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                prefsEditor = prefs.edit();
                username = usernameInput.getText().toString().trim();
                password = passwordInput.getText().toString().trim();
                prefsEditor.putString("username", username);
                prefsEditor.putString("password", password);
                prefsEditor.putString("province",province);
                prefsEditor.putString("district",district);
                prefsEditor.putString("municipality",municipality);
                prefsEditor.apply();

                pDialog.dismiss();

                alertMessage(errorMessage);

            } else if (result == 2) {

                // A rejected login removes the saved credentials and location. commit writes
                // synchronously, so the getString calls below already see the keys gone and reset
                // the fields to "".
                prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                prefsEditor = prefs.edit();
                prefsEditor.remove("username");
                prefsEditor.remove("password");
                prefsEditor.remove("province");
                prefsEditor.remove("district");
                prefsEditor.remove("municipality");
                prefsEditor.commit();

                usernameInput.setText("");
                passwordInput.setText("");
                username = prefs.getString("username","");
                password = prefs.getString("password","");
                pDialog.dismiss();
                Toast.makeText(getApplicationContext(),errorMessage, Toast.LENGTH_LONG ).show();

            } else {
                // Result 0 clears the saved keys and the inputs as for a rejection, but shows the
                // error in an alert rather than a toast.
                prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                prefsEditor = prefs.edit();
                prefsEditor.remove("username");
                prefsEditor.remove("password");
                prefsEditor.remove("province");
                prefsEditor.remove("district");
                prefsEditor.remove("municipality");
                prefsEditor.commit();

                usernameInput.setText("");
                passwordInput.setText("");
                pDialog.dismiss();

                alertMessage(errorMessage);

            }
        }

    }

    /**
     * Sends targetPath + backupReportName + ".zip" to the FTP server while showing percentage
     * progress. It starts CallApi only if the transfer listener reported completion. The archive
     * name matches the one tabForSync zipped in the same folder.
     */
    @SuppressLint("StaticFieldLeak")
    private class UploadFile extends AsyncTask {
        String targetPath = "";

        @Override
        protected void onPreExecute() {

            // a previous successful transfer must not count for this one
            ftpCompleted = 0;
            pDialog_Ftp = new ProgressDialog(context);
            pDialog_Ftp.setMessage("Uploading");
            pDialog_Ftp.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog_Ftp.setCancelable(false);
            pDialog_Ftp.show();
        }

        @Override
        protected Object doInBackground(Object[] objects) {

            // Stored in a field so onPostExecute can hand the same folder to CallApi.
            targetPath = (String) objects[0];
            FTPClient client = null;
            File file = new File(targetPath + backupReportName + ".zip");

            try{
                // connect returns null on any connect or login failure. In that case no upload
                // happens, ftpCompleted stays 0, and onPostExecute shows the failure alert.
                client = FTPUtility.connect("survey.example", "FTP_USERNAME", "FTP_PASSWORD");

                if (client != null) {
                    try {
                        // find out file size
                        File uploadingFile = new File(targetPath + backupReportName + ".zip");
                        // The size is read up front to turn byte counts into a percentage during
                        // the transfer.
                        final long fileSize = uploadingFile.length();
                        Log.d("FTPSync", "File Size: " + fileSize);

                        // upload blocks this worker thread until the transfer ends and calls the
                        // listener along the way, so ftpCompleted is settled by the time
                        // doInBackground returns.
                        client.upload(uploadingFile, new FTPDataTransferListener() {
                            private int transferredBytes = 0;

                            @Override
                            public void started() {
                                Log.d("FTP", "TRANSFER-STATUS: File transfer started...");
                            }

                            @Override
                            public void transferred(int bytesTransferred) {
                                // Accumulates chunk sizes into a running total. With fileSize
                                // 2000, chunks of 500 and 700 give 1200 bytes, so 1200 * 100.0 /
                                // 2000 = 60.0 and 60 is published.
                                transferredBytes = transferredBytes + bytesTransferred;
                                float progress = transferredBytes * 100.0F / fileSize;
                                publishProgress((int) progress);
                                Log.d("FTP", "Progress: " + transferredBytes);
                            }

                            @Override
                            public void completed() {
                                Log.d("FTP", "TRANSFER-STATUS: File transfer completed...");
                                // The only place ftpCompleted becomes 1; aborted and failed just
                                // log and leave it at 0.
                                ftpCompleted = 1;
                            }

                            @Override
                            public void aborted() {
                                Log.d("FTP", "TRANSFER-STATUS: File transfer aborted...");
                            }
                            @Override
                            public void failed() {
                                Log.d("FTP", "TRANSFER-STATUS: File transfer failed...");
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
            }finally {
                // Runs whether or not the upload succeeded. disconnect(true) sends QUIT first, and
                // any error there is only logged.
                if (client != null) {
                    try {
                        client.disconnect(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        /**
         * Values from publishProgress arrive here on the UI thread. Values of 100 and above are
         * not applied to the bar, and the dialog is dismissed in onPostExecute.
         */
        @Override
        protected void onProgressUpdate(Object[] values) {
            int progress = (Integer) values[0];
            if (progress < 100) {
                pDialog_Ftp.setProgress(progress);
            }
        }

        /**
         * Closes the progress dialog and, after a completed transfer, starts CallApi with the
         * upload folder and the sync endpoint that matches syncTarget.
         */
        protected void onPostExecute(Object o) {

            pDialog_Ftp.dismiss();
            if (ftpCompleted == 1) {
                pDialog_Ftp.dismiss();
                if(syncTarget == 1){
                    new CallApi().execute(targetPath, url_call_api);
                }else{
                    new CallApi().execute(targetPath, url_call_source_api);
                }

            }else {
                pDialog_Ftp.dismiss();
                alertMessage("Failed to upload. Please try again.");
            }
        }
    }

    /**
     * Creates and logs in an ftp4j client in binary mode. Any exception from connect or login is
     * logged and turned into a null result, which callers must check.
     */
    private static class FTPUtility {
        public static FTPClient connect(String url, String username, String password) {
            FTPClient client = new FTPClient();
            final String TAG = "FTP";
            Log.d(TAG, "Connecting to " + url);
            try {
                // Binary type is set before connecting so the zip bytes are sent unchanged, with
                // no line-ending conversion.
                client.setType(FTPClient.TYPE_BINARY);
                client.connect(url);
                client.login(username, password);
                return client;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Tells the server that the uploaded archive is in place, then marks the report as synced
     * locally by renaming its folder and database with a leading underscore. It returns 1 on
     * server success, 2 when the server reports failure, and 0 for no reply or bad JSON.
     */
    @SuppressLint("StaticFieldLeak")
    class CallApi extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog_call_api = new ProgressDialog(context);
            dialog_call_api.setMessage("Synchronizing.......");
            dialog_call_api.setIndeterminate(true);

            dialog_call_api.setCancelable(false);

            dialog_call_api.show();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // objects[0] is the report's parent folder, and objects[1] is the sync endpoint chosen
            // by UploadFile.
            String targetPath = (String) objects[0];
            String url = (String) objects[1];
            JSONObject json;
            boolean status = false;
            errorMessage = "";
            String zipName = backupReportName + ".zip";
            try {
                // Building Parameters
                List<NameValuePair> params = new ArrayList<NameValuePair>();

                // file_name is the archive name, underscore included, and email is the logged-in
                // username read at request time.
                params.add(new BasicNameValuePair("file_name", zipName));
                params.add(new BasicNameValuePair("email", username));
                // making HTTP request
                json = jsonParser.makeHttpRequest(url, "GET", params);

                // check your log for json response
                if (json != null) {
                    Log.d("Single Record Details", json.toString());
                    // json success tag
                    int success = json.getInt("success");
                    if (success == 1) {
                        // The two folders differ only by the underscore prefix.
                        File prevFolder = new File(targetPath + backupReportName);
                        File newFolder = new File(targetPath + "_" + backupReportName);

                        // Only reports not yet prefixed are renamed, so re-uploading "_H12_X"
                        // leaves every name unchanged. For "H12_X", the folder becomes "_H12_X"
                        // and its "H12_X.db" becomes "_H12_X.db", the name importDBFromSdCard
                        // looks for first.
                        if (!backupReportName.substring(0, 1).equals("_")) {
                            // renameTo returns false when the move cannot be made, and then the
                            // database inside keeps its old name.
                            status = (prevFolder.exists()) ? prevFolder.renameTo(newFolder) : false;
                            if (status) {
                                File previousDB = new File(targetPath + "_" + backupReportName + "/", backupReportName + ".db");
                                File updatedDB = new File(targetPath + "_" + backupReportName, "/_" + backupReportName + ".db");

                                if (newFolder.exists()) {
                                    previousDB.renameTo(updatedDB);
                                }
                            }
                        }
                        // The server call counts as success even when a local rename did not
                        // happen; the report then stays in the Not Uploaded tab.
                        return 1;
                    } else {
                        errorMessage = json.getString("message");
                        if(errorMessage.equals("")){
                            errorMessage = "Uploaded but failed to sync.";
                        }
                        return 2;
                    }
                } else {
                    errorMessage = "No response from the server, Uploaded but failed to sync";
                }
            } catch (JSONException e) {
                errorMessage = "Error: "+e.toString();
                e.printStackTrace();
            }
            return 0;
        }

        protected void onPostExecute(Object o) {

            super.onPostExecute(o);
            // doInBackground returns an Integer on every path, and the cast unboxes it.
            int result = (int) o;
            // Both failure codes show errorMessage as a short toast.
            if (result == 1) {
                dialog_call_api.dismiss();
                alertMessage("Successfully uploaded");
            } else {
                dialog_call_api.dismiss();
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Adapts a list of unsynced report folders to rows of the layout given by the caller. Each row
     * shows the part of the folder name before the first underscore and keeps the full name in a
     * second text view for the click handlers. With the resources layout it also shows a timestamp
     * taken from the second part.
     */
    public class NotUploadedReportsAdapter extends BaseAdapter {
        private ArrayList<ReportListviewModel> tabListdata;
        private LayoutInflater layoutInflater;
        String reportName;
        int layoutId;

        public NotUploadedReportsAdapter(Context aContext, int layout, ArrayList<ReportListviewModel> listdata) {
            this.tabListdata = listdata;
            layoutId = layout;
            layoutInflater = LayoutInflater.from(aContext);
        }

        @Override
        public int getCount() {
            return tabListdata.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself; the click handlers read the row views, not this item.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View rowView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled. A new view and its holder are created only when the list has no
            // view to reuse, and reused views carry their holder in the tag.
            if (rowView == null) {
                rowView = layoutInflater.inflate(layoutId, null);
                holder = new ViewHolder();
                holder.listRow = (LinearLayout) rowView.findViewById(R.id.ll_list_row);
                holder.reportName = (TextView) rowView.findViewById(R.id.report_name);
                holder.backupReportName = (TextView) rowView.findViewById(R.id.backup_report_name);

                // Only the resources layout has etr_date, so the holder's etrDate stays null for
                // survey rows and is used only under the same condition below.
                if (layoutId == R.layout.layout_upload_resources_listview_row) {
                    holder.etrDate = (TextView) rowView.findViewById(R.id.etr_date);
                }

                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
            }
            reportName = tabListdata.get(position).getReport_name();

            // For "H12_ABCDEFGHIJKLMN" the parts are "H12" and "ABCDEFGHIJKLMN"; the first part
            // becomes the visible name.
            String[] RECORD_NAME = reportName.split("_");

            holder.backupReportName.setText(reportName);
            holder.reportName.setText(RECORD_NAME[0]);

            if (layoutId == R.layout.layout_upload_resources_listview_row) {
                // Slices the second name part into fixed fields. Characters 0–3, 4–5 and 6–7 are
                // joined by slashes, and 8–9, 10–11 and the rest by colons, so "ABCDEFGHIJKLMN"
                // shows as "ABCD/EF/GH IJ:KL:MN". There must be a second part of at least twelve
                // characters, or the index or substring throws.
                String etrDateString = RECORD_NAME[1].substring(0, 4) + "/" + RECORD_NAME[1].substring(4, 6) + "/" + RECORD_NAME[1].substring(6, 8);
                String etrTimeString = RECORD_NAME[1].substring(8, 10) + ":" + RECORD_NAME[1].substring(10, 12) + ":" + RECORD_NAME[1].substring(12);
                String etrDateTimeStr = etrDateString+" "+etrTimeString;
                holder.etrDate.setText(etrDateTimeStr);
            }

            return rowView;
        }

        class ViewHolder {
            LinearLayout listRow;
            TextView reportName;
            TextView backupReportName;
            TextView etrDate;
        }
    }

    /**
     * Works like NotUploadedReportsAdapter but for synced folders. The leading underscore is
     * dropped before splitting, while the full name, underscore included, still goes into
     * backup_report_name.
     */
    public class UploadedReportsAdapter extends BaseAdapter {
        private ArrayList<ReportListviewModel> UtabListdata;
        private LayoutInflater layoutInflater;
        String reportName;
        int layoutId;

        public UploadedReportsAdapter(Context aContext, int layout, ArrayList<ReportListviewModel> listdata) {
            this.UtabListdata = listdata;
            layoutId = layout;
            layoutInflater = LayoutInflater.from(aContext);
        }

        @Override
        public int getCount() {
            return UtabListdata.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View rowView, ViewGroup parent) {
            ViewHolder holder;

            if (rowView == null) {
                rowView = layoutInflater.inflate(layoutId, null);
                holder = new ViewHolder();
                holder.listRow = (LinearLayout) rowView.findViewById(R.id.ll_list_row);
                holder.reportName = (TextView) rowView.findViewById(R.id.report_name);
                holder.backupReportName = (TextView) rowView.findViewById(R.id.backup_report_name);

                if (layoutId == R.layout.layout_upload_resources_listview_row) {
                    holder.etrDate = (TextView) rowView.findViewById(R.id.etr_date);
                }

                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
            }

            reportName = UtabListdata.get(position).getReport_name();

            // "_H12_ABC" becomes "H12_ABC" and splits into "H12" and "ABC"; without this step the
            // first part would be an empty string.
            String[] RECORD_NAME = reportName.substring(1).split("_");

            holder.backupReportName.setText(reportName);
            holder.reportName.setText(RECORD_NAME[0]);

            if (layoutId == R.layout.layout_upload_resources_listview_row) {
                String etrDateString = RECORD_NAME[1].substring(0, 4) + "/" + RECORD_NAME[1].substring(4, 6) + "/" + RECORD_NAME[1].substring(6, 8);
                String etrTimeString = RECORD_NAME[1].substring(8, 10) + ":" + RECORD_NAME[1].substring(10, 12) + ":" + RECORD_NAME[1].substring(12);
                String etrDateTimeStr = etrDateString+" "+etrTimeString;
                holder.etrDate.setText(etrDateTimeStr);
            }

            return rowView;
        }

        class ViewHolder {
            LinearLayout listRow;
            TextView reportName;
            TextView backupReportName;
            TextView etrDate;
        }
    }

    /**
     * Downloads the lookup lists from the server and rewrites the matching local tables one at a
     * time. It returns true only when the reply's status is "success" and every list was
     * processed. onPostExecute then sets the synced flag that the new-entry, resource and edit
     * cards require.
     */
    @SuppressLint("StaticFieldLeak")
    class GetServerDetails extends AsyncTask  {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setMessage("Fetching server details ...");
        }

        @Override
        protected Object doInBackground(Object[] objects) {

            JSONObject json;
            try {
                // Building Parameters
                ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
                // Sent with an empty parameter list; the reply is one object holding all the
                // lookup arrays.
                json = jsonParser.makeHttpRequest(url_get_server_details, "GET", params);
                // check your log for json response
                if (json != null) {
                    Log.d("Single Record Details", json.toString());

                    // json status tag
                    String success = json.getString("status");

                    // Opened before the status check, but written to only in the success branch.
                    internalDb = new InternalDatabase(Home.this.getApplicationContext());
                    if (success.equals("success")) {

                        // Getting lookup arrays
                        JSONArray provinceArray = json.getJSONArray("province");
                        // All arrays are fetched before any table is touched, so a missing key
                        // throws JSONException during this block and ends the task with false
                        // while the tables are still unchanged. Some keys differ from the tables
                        // they fill, such as "gender_tyoe" for gender_type and "institue_type" for
                        // institute_type.
                        JSONArray districtsArray = json.getJSONArray("districts");
                        JSONArray municipalityArray = json.getJSONArray("municipality");
                        JSONArray ethnicityGroupArray = json.getJSONArray("ethnicity_groups");
                        JSONArray sabikVdcArray = json.getJSONArray("sabik_vdc");
                        JSONArray ethnicityArray = json.getJSONArray("ethnicity");
                        JSONArray religionArray = json.getJSONArray("religion");
                        JSONArray motherTongueArray = json.getJSONArray("mother_tongue");
                        JSONArray genderTypeArray = json.getJSONArray("gender_tyoe");
                        JSONArray relationshipTypeArray = json.getJSONArray("relationship_type");
                        JSONArray educationTypeArray = json.getJSONArray("education_type");
                        JSONArray occupationTypeArray = json.getJSONArray("occupation_type");
                        JSONArray occupationLocationArray = json.getJSONArray("occupation_location_type");
                        JSONArray skillsArray = json.getJSONArray("skills");
                        JSONArray disableTypeArray = json.getJSONArray("disable_type");
                        JSONArray disableCardTypeArray = json.getJSONArray("disable_card_type");
                        JSONArray disearseTypeArray = json.getJSONArray("diseases_type");
                        JSONArray yesNoArray = json.getJSONArray("yes_no");
                        JSONArray idTypeArray = json.getJSONArray("id_type");
                        JSONArray socialSecurityIdTypeArray = json.getJSONArray("social_security_id_type");
                        JSONArray locationArray = json.getJSONArray("location");
                        JSONArray houseMaterialArray = json.getJSONArray("house_materials");
                        JSONArray houseCelingArray = json.getJSONArray("house_celing");
                        JSONArray houseStoriedArray = json.getJSONArray("house_storied");
                        JSONArray electricitySourceArray = json.getJSONArray("electricity_source");
                        JSONArray fireFuelArray = json.getJSONArray("fire_fuel");
                        JSONArray firewoodSourceArray = json.getJSONArray("firewood_source");
                        JSONArray lutStoveArray = json.getJSONArray("lut_stove");
                        JSONArray timeToRoadArray = json.getJSONArray("time_to_road");
                        JSONArray healthCheckupPlaceArray = json.getJSONArray("health_checkup_place");
                        JSONArray noVacinationReasonArray = json.getJSONArray("no_vacination_reason");
                        JSONArray pregTestNoArray = json.getJSONArray("pregnancy_test_no");
                        JSONArray pregTestYesArray = json.getJSONArray("pregnancy_test_yes");
                        JSONArray waterSourceArray = json.getJSONArray("water_source");
                        JSONArray toWaterSourceArray = json.getJSONArray("to_water_source");
                        JSONArray toiletTypeArray = json.getJSONArray("toilet_type");
                        JSONArray toiletSanitationArray = json.getJSONArray("toilet_sanitation");
                        JSONArray reasonForNoSchoolArray = json.getJSONArray("reason_for_no_school");
                        JSONArray mainOccupationTypeArray = json.getJSONArray("main_occupation_type");
                        JSONArray workCountriesArray = json.getJSONArray("work_countries");
                        JSONArray krishiTechArray = json.getJSONArray("krishi_tech");
                        JSONArray manureTypeArray = json.getJSONArray("manure_type");
                        JSONArray investmentSectorArray = json.getJSONArray("investment_sector");
                        JSONArray foodCanLastArray = json.getJSONArray("food_can_last");
                        JSONArray loanFromArray = json.getJSONArray("loan_from");
                        JSONArray loanForArray = json.getJSONArray("loan_for");
                        JSONArray insuranceForArray = json.getJSONArray("insurance_for");
                        JSONArray instituteTypeArray = json.getJSONArray("institue_type");
                        JSONArray decisionArray = json.getJSONArray("decision");
                        JSONArray familyPlanningArray = json.getJSONArray("family_planning");
                        JSONArray trainingArray = json.getJSONArray("trainings");
                        JSONArray political_involvmentArray = json.getJSONArray("political_involvement");
                        JSONArray school_typeArray = json.getJSONArray("school_type");
                        JSONArray school_levelArray = json.getJSONArray("school_level");
                        JSONArray marital_statusArray = json.getJSONArray("marital_status");
                        JSONArray multi_marriage_reasonArray = json.getJSONArray("multi_marriage_reason");
                        JSONArray again_marriage_reasonArray = json.getJSONArray("again_marriage_reason");
                        JSONArray bad_habbitArray = json.getJSONArray("bad_habbit");
                        JSONArray migration_locationArray = json.getJSONArray("migration_location");
                        JSONArray migration_location_typeArray = json.getJSONArray("migration_location_type");
                        JSONArray vactination_statusArray = json.getJSONArray("vactination_status");
                        JSONArray child_birth_placeArray = json.getJSONArray("child_birth_place");
                        JSONArray water_purificationArray = json.getJSONArray("water_purification");
                        JSONArray waste_managementArray = json.getJSONArray("waste_management");
                        JSONArray property_locationArray = json.getJSONArray("property_location");
                        JSONArray pesticide_typeArray = json.getJSONArray("pesticide_type");
                        JSONArray disaster_safety_measuresArray = json.getJSONArray("disaster_safety_measures");
                        JSONArray migration_reasonsArray = json.getJSONArray("migration_reasons");
                        JSONArray house_owner_typeArray = json.getJSONArray("house_owner_type");
                        JSONArray saving_sectorArray = json.getJSONArray("saving_sector");
                        JSONArray remittance_usageArray = json.getJSONArray("remittance_usage");
                        JSONArray informer_relationArray = json.getJSONArray("informer_relation");
                        JSONArray source_typeArray = json.getJSONArray("source_type");
                        JSONArray main_typeArray = json.getJSONArray("main_type");

                        // Province rows keep the id exactly as sent, while name and code are
                        // trimmed. insertData receives the column list to read from each
                        // ContentValues.
                        ContentValues[] contentValues = new ContentValues[provinceArray.length()];
                        for (int i = 0; i < provinceArray.length(); i++) {
                            JSONObject c = provinceArray.getJSONObject(i);
                            // Storing each json item in variable
                            String id = c.getString("id");
                            String provinceName = c.getString("province_name").trim();
                            String provinceCode = c.getString("province_code").trim();
                            ProvinceModel provinceModel = new ProvinceModel();

                            provinceModel.id = id;
                            provinceModel.provinceName = provinceName;
                            provinceModel.provinceCode = provinceCode;

                            ContentValues list = new ContentValues();
                            list.put("id", provinceModel.id);
                            list.put("province_name", provinceModel.provinceName);
                            list.put("province_code", provinceModel.provinceCode);

                            contentValues[i] = list;
                        }

                        // Each table follows the same order: the empty call on the table first,
                        // then an insert of the rows just built from the reply.
                        internalDb.emptyTable("province");
                        internalDb.insertData(contentValues, "province",
                                new String[]{"id", "province_name", "province_code"});

                        // District rows store the province_code they belong to alongside their own
                        // code.
                        ContentValues[] districtsList = new ContentValues[districtsArray.length()];
                        for (int i = 0; i < districtsArray.length(); i++) {
                            JSONObject c = districtsArray.getJSONObject(i);
                            // Storing each json item in variable
                            String id = c.getString("id");
                            String districtCode = c.getString("district_code").trim();
                            String districtName = c.getString("district_name_nep").trim();
                            String provinceCode = c.getString("province_code").trim();
                            DistrictModel districtModel = new DistrictModel();

                            districtModel.id = id;
                            districtModel.districtCode = districtCode;
                            districtModel.districtNameNep = districtName;
                            districtModel.provinceCode = provinceCode;

                            ContentValues list = new ContentValues();
                            list.put("id", districtModel.id);
                            list.put("district_code", districtModel.districtCode);
                            list.put("district_name_nep", districtModel.districtNameNep);
                            list.put("province_code", districtModel.provinceCode);

                            districtsList[i] = list;
                        }
                        internalDb.emptyTable("districts");
                        internalDb.insertData(districtsList, "districts",
                                new String[]{"id", "district_code", "district_name_nep", "province_code"});

                        // Municipality rows carry both province_code and district_code.
                        ContentValues[] municipalityList = new ContentValues[municipalityArray.length()];
                        for (int i = 0; i < municipalityArray.length(); i++) {
                            JSONObject c = municipalityArray.getJSONObject(i);
                            // Storing each json item in variable
                            String id = c.getString("id");
                            String municipalityName = c.getString("mun_name_nep").trim();
                            String municipalityCode = c.getString("mun_code").trim();
                            String provinceCode = c.getString("province_code").trim();
                            String districtCode = c.getString("district_code").trim();
                            MunicipalityModel municipalityModel = new MunicipalityModel();

                            municipalityModel.id = id;
                            municipalityModel.munNameNep = municipalityName;
                            municipalityModel.munCode = municipalityCode;
                            municipalityModel.provinceCode = provinceCode;
                            municipalityModel.districtCode = districtCode;

                            ContentValues list = new ContentValues();
                            list.put("id", municipalityModel.id);
                            list.put("mun_name_nep", municipalityModel.munNameNep);
                            list.put("mun_code", municipalityModel.munCode);
                            list.put("province_code", municipalityModel.provinceCode);
                            list.put("district_code", municipalityModel.districtCode);

                            municipalityList[i] = list;
                        }
                        internalDb.emptyTable("municipality");
                        internalDb.insertData(municipalityList, "municipality",
                                new String[]{"id", "mun_name_nep", "mun_code", "province_code", "district_code"});

                        // Sabik VDC rows store vdc_name and ward_no as trimmed strings.
                        ContentValues[] sabik_vdcList = new ContentValues[sabikVdcArray.length()];
                        for (int i = 0; i < sabikVdcArray.length(); i++) {
                            JSONObject c = sabikVdcArray.getJSONObject(i);
                            // Storing each json item in variable
                            String id = c.getString("id");
                            String vdcName = c.getString("vdc_name").trim();
                            String wardNo = c.getString("ward_no").trim();
                            SabikVdcModel sabikVdcModel = new SabikVdcModel();

                            sabikVdcModel.id = id;
                            sabikVdcModel.vdcName = vdcName;
                            sabikVdcModel.wardNo = wardNo;

                            ContentValues list = new ContentValues();
                            list.put("id", sabikVdcModel.id);
                            list.put("vdc_name", sabikVdcModel.vdcName);
                            list.put("ward_no", sabikVdcModel.wardNo);

                            sabik_vdcList[i] = list;
                        }
                        internalDb.emptyTable("sabik_vdc");
                        internalDb.insertData(sabik_vdcList, "sabik_vdc", new String[]{"id", "vdc_name", "ward_no"});

                        // From here the lists are id and type pairs. Ethnicity, religion and
                        // mother tongue use dedicated insert methods, and the others go through
                        // insertServerData with the table name.
                        ContentValues[] ethnicityList = new ContentValues[ethnicityArray.length()];
                        for (int i = 0; i < ethnicityArray.length(); i++) {
                            JSONObject c = ethnicityArray.getJSONObject(i);
                            // Storing each json item in variable
                            String id = c.getString("id").trim();
                            String type = c.getString("type").trim();
                            ServerDetailModel serverDetailModel = new ServerDetailModel();

                            serverDetailModel.id = id;
                            serverDetailModel.type = type;

                            ContentValues list = new ContentValues();
                            list.put("id", serverDetailModel.id);
                            list.put("type", serverDetailModel.type);

                            ethnicityList[i] = list;
                        }
                        internalDb.emptyTable("ethnicity");
                        internalDb.insertEthnicity(ethnicityList);

                        ContentValues[] religionList = new ContentValues[religionArray.length()];
                        for (int i = 0; i < religionArray.length(); i++) {
                            JSONObject c = religionArray.getJSONObject(i);
                            // Storing each json item in variable
                            String id = c.getString("id").trim();
                            String type = c.getString("type").trim();
                            ServerDetailModel serverDetailModel = new ServerDetailModel();

                            serverDetailModel.id = id;
                            serverDetailModel.type = type;

                            ContentValues list = new ContentValues();
                            list.put("id", serverDetailModel.id);
                            list.put("type", serverDetailModel.type);
                            religionList[i] = list;
                        }
                        // Uses a named empty method instead of emptyTable; the same pattern
                        // continues through id_type, after which emptyTable is used again.
                        internalDb.emptyReligion();
                        internalDb.insertReligion(religionList);

                        ContentValues[] motherList = new ContentValues[motherTongueArray.length()];
                        for (int i = 0; i < motherTongueArray.length(); i++) {
                            JSONObject c = motherTongueArray.getJSONObject(i);
                            // Storing each json item in variable
                            String id = c.getString("id").trim();
                            String type = c.getString("type").trim();
                            ServerDetailModel serverDetailModel = new ServerDetailModel();

                            serverDetailModel.id = id;
                            serverDetailModel.type = type;

                            ContentValues list = new ContentValues();
                            list.put("id", serverDetailModel.id);
                            list.put("type", serverDetailModel.type);
                            motherList[i] = list;
                        }
                        internalDb.emptyMotherTongue();
                        internalDb.insertMotherTongue(motherList);

                        ContentValues[] genderList = new ContentValues[genderTypeArray.length()];
                        for (int i = 0; i < genderTypeArray.length(); i++) {
                            JSONObject c = genderTypeArray.getJSONObject(i);
                            // Storing each json item in variable
                            String id = c.getString("id").trim();
                            String type = c.getString("type").trim();
                            ServerDetailModel serverDetailModel = new ServerDetailModel();

                            serverDetailModel.id = id;
                            serverDetailModel.type = type;

                            ContentValues list = new ContentValues();
                            list.put("id", serverDetailModel.id);
                            list.put("type", serverDetailModel.type);
                            genderList[i] = list;
                        }
                        internalDb.emptyGenderType();
                        internalDb.insertServerData(genderList, "gender_type");

                        ContentValues[] relationshipList = new ContentValues[relationshipTypeArray.length()];
                        for (int i = 0; i < relationshipTypeArray.length(); i++) {
                            JSONObject c = relationshipTypeArray.getJSONObject(i);
                            // Storing each json item in variable
                            String id = c.getString("id").trim();
                            String type = c.getString("type").trim();
                            ServerDetailModel serverDetailModel = new ServerDetailModel();

                            serverDetailModel.id = id;
                            serverDetailModel.type = type;

                            ContentValues list = new ContentValues();
                            list.put("id", serverDetailModel.id);
                            list.put("type", serverDetailModel.type);
                            relationshipList[i] = list;
                        }
                        internalDb.emptyRelationshipType();
                        internalDb.insertServerData(relationshipList, "relationship_type");

                        ContentValues[] educationList = new ContentValues[educationTypeArray.length()];
                        for (int i = 0; i < educationTypeArray.length(); i++) {
                            JSONObject c = educationTypeArray.getJSONObject(i);
                            // Storing each json item in variable
                            String id = c.getString("id").trim();
                            String type = c.getString("type").trim();
                            ServerDetailModel serverDetailModel = new ServerDetailModel();

                            serverDetailModel.id = id;
                            serverDetailModel.type = type;

                            ContentValues list = new ContentValues();
                            list.put("id", serverDetailModel.id);
                            list.put("type", serverDetailModel.type);
                            educationList[i] = list;
                        }
                        internalDb.emptyEducationType();
                        internalDb.insertServerData(educationList, "education_type");

                        ContentValues[] occupationList = new ContentValues[occupationTypeArray.length()];
                        for (int i = 0; i < occupationTypeArray.length(); i++) {
                            JSONObject c = occupationTypeArray.getJSONObject(i);
                            // Storing each json item in variable
                            String id = c.getString("id").trim();
                            String type = c.getString("type").trim();
                            ServerDetailModel serverDetailModel = new ServerDetailModel();

                            serverDetailModel.id = id;
                            serverDetailModel.type = type;

                            ContentValues list = new ContentValues();
                            list.put("id", serverDetailModel.id);
                            list.put("type", serverDetailModel.type);
                            occupationList[i] = list;
                        }
                        internalDb.emptyOccupationType();
                        internalDb.insertServerData(occupationList, "occupation_type");

                        ContentValues[] occupationLocationList = new ContentValues[occupationLocationArray.length()];
                        for (int i = 0; i < occupationLocationArray.length(); i++) {
                            JSONObject c = occupationLocationArray.getJSONObject(i);
                            // Storing each json item in variable
                            String id = c.getString("id").trim();
                            String type = c.getString("type").trim();
                            ServerDetailModel serverDetailModel = new ServerDetailModel();

                            serverDetailModel.id = id;
                            serverDetailModel.type = type;

                            ContentValues list = new ContentValues();
                            list.put("id", serverDetailModel.id);
                            list.put("type", serverDetailModel.type);
                            occupationLocationList[i] = list;
                        }
                        internalDb.emptyOccupationLocationType();
                        internalDb.insertServerData(occupationLocationList, "occupation_location_type");

                        ContentValues[] skillList = new ContentValues[skillsArray.length()];
                        for (int i = 0; i < skillsArray.length(); i++) {
                            JSONObject c = skillsArray.getJSONObject(i);
                            // Storing each json item in variable
                            String id = c.getString("id").trim();
                            String type = c.getString("type").trim();
                            ServerDetailModel serverDetailModel = new ServerDetailModel();

                            serverDetailModel.id = id;
                            serverDetailModel.type = type;

                            ContentValues list = new ContentValues();
                            list.put("id", serverDetailModel.id);
                            list.put("type", serverDetailModel.type);
                            skillList[i] = list;
                        }
                        internalDb.emptySkills();
                        internalDb.insertServerData(skillList, "skills");

                        ContentValues[] disableTypeList = new ContentValues[disableTypeArray.length()];
                        for (int i = 0; i < disableTypeArray.length(); i++) {
                            JSONObject c = disableTypeArray.getJSONObject(i);
                            // Storing each json item in variable
                            String id = c.getString("id").trim();
                            String type = c.getString("type").trim();
                            ServerDetailModel serverDetailModel = new ServerDetailModel();

                            serverDetailModel.id = id;
                            serverDetailModel.type = type;

                            ContentValues list = new ContentValues();
                            list.put("id", serverDetailModel.id);
                            list.put("type", serverDetailModel.type);
                            disableTypeList[i] = list;
                        }
                        internalDb.emptyDisableType();
                        internalDb.insertServerData(disableTypeList, "disable_type");

                        ContentValues[] diseasesList = new ContentValues[disearseTypeArray.length()];
                        for (int i = 0; i < disearseTypeArray.length(); i++) {
                            JSONObject c = disearseTypeArray.getJSONObject(i);
                            // Storing each json item in variable
                            String id = c.getString("id").trim();
                            String type = c.getString("type").trim();
                            ServerDetailModel serverDetailModel = new ServerDetailModel();

                            serverDetailModel.id = id;
                            serverDetailModel.type = type;

                            ContentValues list = new ContentValues();
                            list.put("id", serverDetailModel.id);
                            list.put("type", serverDetailModel.type);
                            diseasesList[i] = list;
                        }
                        internalDb.emptyDseaseType();
                        internalDb.insertServerData(diseasesList, "diseases_type");

                        ContentValues[] yesNoList = new ContentValues[yesNoArray.length()];
                        for (int i = 0; i < yesNoArray.length(); i++) {
                            JSONObject c = yesNoArray.getJSONObject(i);
                            // Storing each json item in variable
                            String id = c.getString("id").trim();
                            String type = c.getString("type").trim();
                            ServerDetailModel serverDetailModel = new ServerDetailModel();

                            serverDetailModel.id = id;
                            serverDetailModel.type = type;

                            ContentValues list = new ContentValues();
                            list.put("id", serverDetailModel.id);
                            list.put("type", serverDetailModel.type);
                            yesNoList[i] = list;
                        }
                        internalDb.emptyYesNo();
                        internalDb.insertServerData(yesNoList, "yes_no");

                        ContentValues[] idTypeList = new ContentValues[idTypeArray.length()];
                        for (int i = 0; i < idTypeArray.length(); i++) {
                            JSONObject c = idTypeArray.getJSONObject(i);
                            // Storing each json item in variable
                            String id = c.getString("id").trim();
                            String type = c.getString("type").trim();
                            ServerDetailModel serverDetailModel = new ServerDetailModel();

                            serverDetailModel.id = id;
                            serverDetailModel.type = type;

                            ContentValues list = new ContentValues();
                            list.put("id", serverDetailModel.id);
                            list.put("type", serverDetailModel.type);
                            idTypeList[i] = list;
                        }
                        internalDb.emptyIdType();
                        internalDb.insertServerData(idTypeList, "id_type");

                        ContentValues[] loactionList = new ContentValues[locationArray.length()];
                        for (int i = 0; i < locationArray.length(); i++) {
                            JSONObject c = locationArray.getJSONObject(i);
                            // Storing each json item in variable
                            String id = c.getString("id").trim();
                            String type = c.getString("type").trim();
                            ServerDetailModel serverDetailModel = new ServerDetailModel();

                            serverDetailModel.id = id;
                            serverDetailModel.type = type;

                            ContentValues list = new ContentValues();
                            list.put("id", serverDetailModel.id);
                            list.put("type", serverDetailModel.type);
                            loactionList[i] = list;
                        }
                        internalDb.emptyTable("location");
                        internalDb.insertServerData(loactionList, "location");

                        ContentValues[] houseMaterialList = new ContentValues[houseMaterialArray.length()];
                        for (int i = 0; i < houseMaterialArray.length(); i++) {
                            JSONObject c = houseMaterialArray.getJSONObject(i);
                            // Storing each json item in variable
                            String id = c.getString("id").trim();
                            String type = c.getString("type").trim();
                            ServerDetailModel serverDetailModel = new ServerDetailModel();

                            serverDetailModel.id = id;
                            serverDetailModel.type = type;

                            ContentValues list = new ContentValues();
                            list.put("id", serverDetailModel.id);
                            list.put("type", serverDetailModel.type);
                            houseMaterialList[i] = list;
                        }
                        internalDb.emptyTable("house_materials");
                        internalDb.insertServerData(houseMaterialList, "house_materials");

                        // From here the id and type pairs go through createDataList, which catches
                        // a bad element itself and leaves a null slot. A bad element in the
                        // hand-written loops above instead throws and ends the task with false.
                        ContentValues[] houseCelinList = createDataList(houseCelingArray);
                        internalDb.emptyTable("house_celing");
                        internalDb.insertServerData(houseCelinList, "house_celing");

                        ContentValues[] houseStorieList = createDataList(houseStoriedArray);
                        internalDb.emptyTable("house_storied");
                        internalDb.insertServerData(houseStorieList, "house_storied");

                        ContentValues[] electricitySourceList = createDataList(electricitySourceArray);
                        internalDb.emptyTable("electricity_source");
                        internalDb.insertServerData(electricitySourceList, "electricity_source");

                        ContentValues[] fireFuelList = createDataList(fireFuelArray);
                        internalDb.emptyTable("fire_fuel");
                        internalDb.insertServerData(fireFuelList, "fire_fuel");

                        ContentValues[] firewoodSourceList = createDataList(firewoodSourceArray);
                        internalDb.emptyTable("firewood_source");
                        internalDb.insertServerData(firewoodSourceList, "firewood_source");

                        ContentValues[] lutStoveList = createDataList(lutStoveArray);
                        internalDb.emptyTable("lut_stove");
                        internalDb.insertServerData(lutStoveList, "lut_stove");

                        ContentValues[] timeToRoadList = createDataList(timeToRoadArray);
                        internalDb.emptyTable("time_to_road");
                        internalDb.insertServerData(timeToRoadList, "time_to_road");

                        ContentValues[] healthCheckList = createDataList(healthCheckupPlaceArray);
                        internalDb.emptyTable("health_checkup_place");
                        internalDb.insertServerData(healthCheckList, "health_checkup_place");

                        ContentValues[] vaccinationList = createDataList(noVacinationReasonArray);
                        internalDb.emptyTable("no_vacination_reason");
                        internalDb.insertServerData(vaccinationList, "no_vacination_reason");

                        ContentValues[] pregnancyNoList = createDataList(pregTestNoArray);
                        internalDb.emptyTable("pregnancy_test_no");
                        internalDb.insertServerData(pregnancyNoList, "pregnancy_test_no");

                        ContentValues[] pregnancyYesList = createDataList(pregTestYesArray);
                        internalDb.emptyTable("pregnancy_test_yes");
                        internalDb.insertServerData(pregnancyYesList, "pregnancy_test_yes");

                        ContentValues[] waterSourceList = createDataList(waterSourceArray);
                        internalDb.emptyTable("water_source");
                        internalDb.insertServerData(waterSourceList, "water_source");

                        ContentValues[] toWaterSourceList = createDataList(toWaterSourceArray);
                        internalDb.emptyTable("to_water_source");
                        internalDb.insertServerData(toWaterSourceList, "to_water_source");

                        ContentValues[] toiletTypeList = createDataList(toiletTypeArray);
                        internalDb.emptyTable("toilet_type");
                        internalDb.insertServerData(toiletTypeList, "toilet_type");

                        ContentValues[] toiletSanitationList = createDataList(toiletSanitationArray);
                        internalDb.emptyTable("toilet_sanitation");
                        internalDb.insertServerData(toiletSanitationList, "toilet_sanitation");

                        ContentValues[] reasonNoSchoolList = createDataList(reasonForNoSchoolArray);
                        internalDb.emptyTable("reason_for_no_school");
                        internalDb.insertServerData(reasonNoSchoolList, "reason_for_no_school");

                        ContentValues[] mainOccupationTypeList = createDataList(mainOccupationTypeArray);
                        internalDb.emptyTable("main_occupation_type");
                        internalDb.insertServerData(mainOccupationTypeList, "main_occupation_type");

                        ContentValues[] workCountriesList = createDataList(workCountriesArray);
                        internalDb.emptyTable("work_countries");
                        internalDb.insertServerData(workCountriesList, "work_countries");

                        ContentValues[] krishiTechList = createDataList(krishiTechArray);
                        internalDb.emptyTable("krishi_tech");
                        internalDb.insertServerData(krishiTechList, "krishi_tech");

                        ContentValues[] manureTypeList = createDataList(manureTypeArray);
                        internalDb.emptyTable("manure_type");
                        internalDb.insertServerData(manureTypeList, "manure_type");

                        ContentValues[] investmentSectorList = createDataList(investmentSectorArray);
                        internalDb.emptyTable("investment_sector");
                        internalDb.insertServerData(investmentSectorList, "investment_sector");

                        ContentValues[] foodCanLastList = createDataList(foodCanLastArray);
                        internalDb.emptyTable("food_can_last");
                        internalDb.insertServerData(foodCanLastList, "food_can_last");

                        ContentValues[] loanFromList = createDataList(loanFromArray);
                        internalDb.emptyTable("loan_from");
                        internalDb.insertServerData(loanFromList, "loan_from");

                        ContentValues[] loanForList = createDataList(loanForArray);
                        internalDb.emptyTable("loan_for");
                        internalDb.insertServerData(loanForList, "loan_for");

                        ContentValues[] insuranceForList = createDataList(insuranceForArray);
                        internalDb.emptyTable("insurance_for");
                        internalDb.insertServerData(insuranceForList, "insurance_for");

                        ContentValues[] instituteTypeList = createDataList(instituteTypeArray);
                        internalDb.emptyTable("institute_type");
                        internalDb.insertServerData(instituteTypeList, "institute_type");

                        ContentValues[] decisionList = createDataList(decisionArray);
                        internalDb.emptyTable("decision");
                        internalDb.insertServerData(decisionList, "decision");

                        ContentValues[] familyPlanningList = createDataList(familyPlanningArray);
                        internalDb.emptyTable("family_planning");
                        internalDb.insertServerData(familyPlanningList, "family_planning");

                        ContentValues[] trainingList = createDataList(trainingArray);
                        internalDb.emptyTable("trainings");
                        internalDb.insertServerData(trainingList, "trainings");

                        ContentValues[] politicalInvolvementList = createDataList(political_involvmentArray);
                        internalDb.emptyTable("political_involvement");
                        internalDb.insertServerData(politicalInvolvementList, "political_involvement");

                        ContentValues[] schoolTypeList = createDataList(school_typeArray);
                        internalDb.emptyTable("school_type");
                        internalDb.insertServerData(schoolTypeList, "school_type");

                        ContentValues[] schoolLevelList = createDataList(school_levelArray);
                        internalDb.emptyTable("school_level");
                        internalDb.insertServerData(schoolLevelList, "school_level");

                        ContentValues[] maritalStatusList = createDataList(marital_statusArray);
                        internalDb.emptyTable("marital_status");
                        internalDb.insertServerData(maritalStatusList, "marital_status");

                        ContentValues[] multiMarriageReasonList = createDataList(multi_marriage_reasonArray);
                        internalDb.emptyTable("multi_marriage_reason");
                        internalDb.insertServerData(multiMarriageReasonList, "multi_marriage_reason");

                        ContentValues[] againMarriageReasonList = createDataList(again_marriage_reasonArray);
                        internalDb.emptyTable("again_marriage_reason");
                        internalDb.insertServerData(againMarriageReasonList, "again_marriage_reason");

                        ContentValues[] badHabitList = createDataList(bad_habbitArray);
                        internalDb.emptyTable("bad_habbit");
                        internalDb.insertServerData(badHabitList, "bad_habbit");
                        
                        ContentValues[] migrationLocationList = createDataList(migration_locationArray);
                        internalDb.emptyTable("migration_location");
                        internalDb.insertServerData(migrationLocationList, "migration_location");

                        ContentValues[] migrationLocationTypeList = createDataList(migration_location_typeArray);
                        internalDb.emptyTable("migration_location_type");
                        internalDb.insertServerData(migrationLocationTypeList, "migration_location_type");

                        ContentValues[] vactinationStatusList = createDataList(vactination_statusArray);
                        internalDb.emptyTable("vactination_status");
                        internalDb.insertServerData(vactinationStatusList, "vactination_status");

                        ContentValues[] childBirthPlaceList = createDataList(child_birth_placeArray);
                        internalDb.emptyTable("child_birth_place");
                        internalDb.insertServerData(childBirthPlaceList, "child_birth_place");

                        ContentValues[] waterPurificationList = createDataList(water_purificationArray);
                        internalDb.emptyTable("water_purification");
                        internalDb.insertServerData(waterPurificationList, "water_purification");

                        ContentValues[] wasteManagementList = createDataList(waste_managementArray);
                        internalDb.emptyTable("waste_management");
                        internalDb.insertServerData(wasteManagementList, "waste_management");

                        ContentValues[] propertyLocationList = createDataList(property_locationArray);
                        internalDb.emptyTable("property_location");
                        internalDb.insertServerData(propertyLocationList, "property_location");

                        ContentValues[] pesticideTypeList = createDataList(pesticide_typeArray);
                        internalDb.emptyTable("pesticide_type");
                        internalDb.insertServerData(pesticideTypeList, "pesticide_type");

                        ContentValues[] disasterSafetyList = createDataList(disaster_safety_measuresArray);
                        internalDb.emptyTable("disaster_safety_measures");
                        internalDb.insertServerData(disasterSafetyList, "disaster_safety_measures");

                        ContentValues[] migrationReasonsList = createDataList(migration_reasonsArray);
                        internalDb.emptyTable("migration_reasons");
                        internalDb.insertServerData(migrationReasonsList, "migration_reasons");

                        ContentValues[] houseOwnerTypeList = createDataList(house_owner_typeArray);
                        internalDb.emptyTable("house_owner_type");
                        internalDb.insertServerData(houseOwnerTypeList, "house_owner_type");

                        ContentValues[] savingSectorList = createDataList(saving_sectorArray);
                        internalDb.emptyTable("saving_sector");
                        internalDb.insertServerData(savingSectorList, "saving_sector");

                        ContentValues[] ethnicityGroupList = createDataList(ethnicityGroupArray);
                        internalDb.emptyTable("ethnicity_groups");
                        internalDb.insertServerData(ethnicityGroupList, "ethnicity_groups");

                        ContentValues[] socialSecurityIdTypeList = createDataList(socialSecurityIdTypeArray);
                        internalDb.emptyTable("social_security_id_type");
                        internalDb.insertServerData(socialSecurityIdTypeList, "social_security_id_type");

                        ContentValues[] remittanceUsageList = createDataList(remittance_usageArray);
                        internalDb.emptyTable("remittance_usage");
                        internalDb.insertServerData(remittanceUsageList, "remittance_usage");

                        ContentValues[] disabilityCardTypeList = createDataList(disableCardTypeArray);
                        internalDb.emptyTable("disable_card_type");
                        internalDb.insertServerData(disabilityCardTypeList, "disable_card_type");

                        ContentValues[] informerRelationList = createDataList(informer_relationArray);
                        internalDb.emptyTable("informer_relation");
                        internalDb.insertServerData(informerRelationList, "informer_relation");

                        ContentValues[] mainTypeList = createDataList(main_typeArray);
                        internalDb.emptyTable("main_type");
                        internalDb.insertServerData(mainTypeList, "main_type");

                        // source_type rows add a main_type column, so they go through insertData
                        // with three named columns instead of insertServerData.
                        ContentValues[] sourceTypeList = new ContentValues[source_typeArray.length()];
                        for (int i = 0; i < source_typeArray.length(); i++) {
                            JSONObject c = source_typeArray.getJSONObject(i);
                            // Storing each json item in variable
                            String id = c.getString("id");
                            String typeName = c.getString("type").trim();
                            String mainType = c.getString("main_type").trim();
                            SourceTypeModel sourceTypeModel = new SourceTypeModel();

                            sourceTypeModel.id = id;
                            sourceTypeModel.type = typeName;
                            sourceTypeModel.mainType = mainType;

                            ContentValues list = new ContentValues();
                            list.put("id",sourceTypeModel.id);
                            list.put("type", sourceTypeModel.type);
                            list.put("main_type", sourceTypeModel.mainType);

                            sourceTypeList[i] = list;
                        }

                        internalDb.emptyTable("source_type");
                        internalDb.insertData(sourceTypeList, "source_type",
                                new String[]{"id","type","main_type"});
                        // Reached only after every table above has been processed.
                        return true;
                    } else {
                        // A status other than "success" leaves every table untouched.
                        errorMessage = "Something went wrong";
                    }
                } else {
                    errorMessage = "No response from the server";
                }
            } catch (JSONException e) {
                errorMessage = "Error: " + e;
                e.printStackTrace();
            }
            return false;
        }

        /**
         * On success it stores flag_synced = 1 and updates syncedFlag at once, so the cards unlock
         * without a restart. On failure both become 0, which locks the cards again even if an
         * earlier sync had succeeded. Either way pDialog, kept open since CheckConnectivity, is
         * dismissed here.
         */
        protected void onPostExecute(Object o) {
            boolean result = (boolean) o;
            if (result) {
                pDialog.dismiss();
                prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                prefsEditor = prefs.edit();
                prefsEditor.putInt("flag_synced", 1);
                syncedFlag = 1;
                prefsEditor.apply();
                Toast.makeText(getApplicationContext(), "Sync Complete....",Toast.LENGTH_SHORT).show();
            } else {
                prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                prefsEditor = prefs.edit();
                prefsEditor.putInt("flag_synced", 0);
                syncedFlag = 0;
                prefsEditor.apply();
                pDialog.dismiss();
                Toast.makeText(Home.this, errorMessage,Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handles only the login item. It shows a dialog prefilled with the saved credentials and, on
     * Set with both fields non-empty, starts CheckConnectivity with action 3, which leads to
     * CheckUser. Other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_login) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout_file = inflater.inflate(R.layout.custom_login_layout, null);
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
            builder.setView(layout_file);
            // Bound anew for every login dialog; CheckUser reads and clears whichever pair was
            // bound last.
            usernameInput = (EditText) layout_file.findViewById(R.id.username);
            passwordInput = (EditText) layout_file.findViewById(R.id.password);

            prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            String usernameString = prefs.getString("username","");
            String passwordString = prefs.getString("password","");
            usernameInput.setText(usernameString);
            passwordInput.setText(passwordString);
            builder.setTitle("Login");
            builder.setCancelable(false)
                    .setPositiveButton("Set", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // Trimmed values are tested, so input of only spaces counts as empty
                            // and shows a toast instead of starting a network call.
                            if(usernameInput.getText().toString().trim().equals("") || passwordInput.getText().toString().trim().equals("")){
                                Toast.makeText(Home.this, "Username or Password is Empty",Toast.LENGTH_SHORT).show();
                            }else{
                                connectivityAction = 3;
                                new CheckConnectivity().execute();
                            }
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });


            android.support.v7.app.AlertDialog alert = builder.create();
            alert.show();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Two-press exit. The first press only shows a toast and arms the counter; the second moves
     * the task to the background without finishing the activity and disarms it. There is no time
     * limit, so a second press at any later time still sends the app to the background.
     */
    @Override
    public void onBackPressed() {

        if (backPressCount == 0) {
            Toast.makeText(this, "पुनः थिच्नुहोस बाहिर जान", Toast.LENGTH_LONG).show();
            backPressCount = 1;

        } else if (backPressCount == 1) {

            moveTaskToBack(true);
            backPressCount = 0;

        }
    }
}
