package moreapps.bean;

/**
 * One app of the more-apps list, as the server describes it.
 */
public class AppListBean {
    public String id;
    public String app_name;
    public String package_name;
    public String icon_url;
    public String image_url;
    public String company_id;
    public String company_name;
    public String description;
}
