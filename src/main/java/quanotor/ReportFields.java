/*
 * Private field holder for one report record, plus the integer codes for its typ field: business
 * 4, click 5, display 6, page 7 and exit 701.
 */
package quanotor;

public class ReportFields {
    public static final int TYPE_BUSINESS = 4;
    public static final int TYPE_CLICK = 5;
    public static final int TYPE_DISPLAY = 6;
    public static final int TYPE_EXIT = 701;
    public static final int TYPE_PAGE = 7;
    private String apn;
    private String apv;
    private String appId;
    private String appSource;
    private String bid;
    private String bsi;
    private String ctm;
    private String ctp;
    private String dvc;
    private String ex1;
    private String jvr;
    private String osp;
    private String osv;
    private String paid;
    private String param_json;
    private String payParam;
    private String pin;
    private String ptKey;
    private String ptm;
    private String sessionKey;
    private String sty;
    private int typ;
}
