/*
 * Maps the profile result with one getter for each of its eleven fields and no setters, so values
 * come only from parsing the answer; every field is a string except gender, which is an int code.
 */
package bralatec.ruanmeng.music_vocalmate.bean;

/**
 * PERSON_INFO result: the profile. gender 1 is man.
 */
public class UserInfoBean {
    private String avatar;
    private String nickname;
    private String realname;
    private String idcode;
    /**
     * An int field defaults to 0, so gender reads 0 when the answer leaves it out, which is
     * neither the marked value 1 nor any other value set here.
     */
    private int gender;
    private String mobile;
    private String email;
    private String city;
    private String major;
    private String school;
    private String teacher;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRealname() {
        return realname;
    }

    public String getIdcode() {
        return idcode;
    }

    public int getGender() {
        return gender;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getCity() {
        return city;
    }

    public String getMajor() {
        return major;
    }

    public String getSchool() {
        return school;
    }

    public String getTeacher() {
        return teacher;
    }
}
