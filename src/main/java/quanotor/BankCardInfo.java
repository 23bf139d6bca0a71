/*
 * Plain holder for a bank card's display text, limits and channel, carried as
 * PayResult2.extraData.
 */
package quanotor;

public class BankCardInfo {
    public String bankCodeEn;
    public String cardLabel;
    public String channelID;
    public String dayLimit;
    public String logo;
    public String phoneEnd;
    public String singleLimit;
    public String subTitle;
    public String title;
}
