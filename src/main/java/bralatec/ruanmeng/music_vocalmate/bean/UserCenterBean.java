/*
 * Serializable record of a nickname and avatar string, several int counters, a balance, a vip flag
 * and two end times. Getters and setters copy values straight through, so ints default to 0 and
 * strings to null. No serialVersionUID is declared, so changing fields breaks reading older
 * serialized copies.
 */
package bralatec.ruanmeng.music_vocalmate.bean;

import java.io.Serializable;

public class UserCenterBean implements Serializable {

    /**
     * Public while the other fields are private, so it can be written directly without going
     * through setIs_vip.
     */
    public int is_vip;
    private int count_study_left;
    private int count_study_total;
    /**
     * A String, though the other counts are ints, so comparing it with a number requires parsing
     * it first.
     */
    private String vip_left_days;

    private String nickname;
    private String avatar;
    private int count_ipa;
    /**
     * An int with no sign or overflow check; a negative value is stored as given.
     */
    private int balance;
    private int count_collect;
    private int vip_end_time;
    private int total_end_time;

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getCount_study_left() {
        return count_study_left;
    }

    public void setCount_study_left(int count_study_left) {
        this.count_study_left = count_study_left;
    }

    public int getCount_study_total() {
        return count_study_total;
    }

    public void setCount_study_total(int count_study_total) {
        this.count_study_total = count_study_total;
    }

    public String getVip_left_days() {
        return vip_left_days;
    }

    public void setVip_left_days(String vip_left_days) {
        this.vip_left_days = vip_left_days;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getCount_collect() {
        return count_collect;
    }

    public void setCount_collect(int count_collect) {
        this.count_collect = count_collect;
    }

    public int getCount_ipa() {
        return count_ipa;
    }

    public void setCount_ipa(int count_ipa) {
        this.count_ipa = count_ipa;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getTotal_end_time() {
        return total_end_time;
    }

    public void setTotal_end_time(int total_end_time) {
        this.total_end_time = total_end_time;
    }

    public int getVip_end_time() {
        return vip_end_time;
    }

    public void setVip_end_time(int vip_end_time) {
        this.vip_end_time = vip_end_time;
    }
}
