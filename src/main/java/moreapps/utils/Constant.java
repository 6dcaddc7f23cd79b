/*
 * Shared constants: intent action names and the notification ID that CopyService uses for its
 * foreground service, plus web service settings and key names.
 */
package moreapps.utils;

public class Constant {

    public interface ACTION {
        public static String MAIN_ACTION = "funmatedownlaod.action.main";
        public static String STARTFOREGROUND_ACTION = "funmatedownlaod.action.startforeground";
        public static String STOPFOREGROUND_ACTION = "funmatedownlaod.action.stopforeground";
    }

    public interface NOTIFICATION_ID {
        /**
         * Passed to startForeground, so it identifies the ongoing notification.
         */
        public static int FOREGROUND_SERVICE = 101;
    }


    public static String MORE_APP_API = "http://moreapps.example/MoreApps/webservices/get_company_detail.php";


    public static String COMPANY_ID = "5";
    public static String ARRYA_LIST = "Data";

    /**
     * These values match the AppListBean field names read in AppAdpater, such as app_name and
     * package_name.
     */
    public static String JSON_OBJ_ID = "id";
    public static String JSON_OBJ_APP_NAME = "app_name";
    public static String JSON_OBJ_PACKAGE_NAME = "package_name";
    public static String JSON_OBJ_ICON_URL = "icon_url";
    public static String JSON_OBJ_IMAGE_URL = "image_url";
    public static String JSON_OBJ_COMPANY_ID = "company_id";
    public static String JSON_OBJ_COMPANY_NAME = "company_name";
    public static String JSON_OBJ_DESCRIPTION = "description";
}
