// Stand-in for the SMS billing SDK, which no registry serves. See EgamePay.
package cn.egame.terminal.smspay;

public interface EgamePayListener {
    void paySuccess(String alias);

    void payFailed(String alias, int errorInt);

    void payCancel(String alias);
}
