/*
 * Holds one user event as a mutable serializable bean: the event type, zone, role with level,
 * power and vip, profession and gender, three balance integers and party details. Callers create
 * it with the implicit no-argument constructor, fill it through the setters and read it through
 * the getters. equals, hashCode and toString all read the fields through the getters in the same
 * declaration order. Two events are equal only when all twenty fields match, nulls included.
 * canEqual lets a subclass refuse equality with plain instances.
 */
package main;

import java.io.Serializable;

public class UserEvent implements Serializable {
    /**
     * Pinned so that serialized events stay readable across recompiles while the field layout is
     * compatible; changing the number makes streams written earlier fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 625935345941533312L;
    private String type;
    private String zoneid;
    private String zonename;
    private String roleid;
    private String rolename;
    /**
     * These five fields start with a default, "0" for the two ids and a placeholder text for the
     * three names, so a freshly built event shows these values, not null, in equals, hashCode and
     * toString; all other fields start null.
     */
    private String professionid     = "0";
    private String profession       = "无";
    private String gender           = "无";
    private String professionroleid = "0";
    private String professionrolename = "无";
    /**
     * Boxed types let each numeric field stay null until set, and equals and hashCode treat null
     * as a distinct value.
     */
    private Integer rolelevel;
    private Long power;
    private Integer vip;
    private Integer balanceid;
    private Integer balancename;
    private Integer balancenum;

    private Long    partyid;
    private String  partyname;
    private String  partyroleid;
    private String  partyrolename;

    /**
     * A subclass that adds state can override this to accept only its own type, so that equals
     * stays symmetric between it and a plain UserEvent.
     */
    protected boolean canEqual(Object other) {
        return other instanceof UserEvent;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // The instanceof test also makes equals(null) return false before any getter is called.
        if (!(o instanceof UserEvent)) return false;
        UserEvent other = (UserEvent) o;
        // The check asks the other object rather than this one, so if the other side is a subclass
        // whose canEqual accepts only its own kind, both a.equals(b) and b.equals(a) return false.
        if (!other.canEqual(this)) return false;
        Object this$type = getType();
        Object other$type = other.getType();
        // The same null-safe test repeats for every field: two nulls match, null against a value
        // fails, otherwise the values' own equals decides; the first mismatch returns false at
        // once.
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
        Object this$zoneid = getZoneid();
        Object other$zoneid = other.getZoneid();
        if (this$zoneid == null ? other$zoneid != null : !this$zoneid.equals(other$zoneid)) return false;
        Object this$zonename = getZonename();
        Object other$zonename = other.getZonename();
        if (this$zonename == null ? other$zonename != null : !this$zonename.equals(other$zonename)) return false;
        Object this$roleid = getRoleid();
        Object other$roleid = other.getRoleid();
        if (this$roleid == null ? other$roleid != null : !this$roleid.equals(other$roleid)) return false;
        Object this$rolename = getRolename();
        Object other$rolename = other.getRolename();
        if (this$rolename == null ? other$rolename != null : !this$rolename.equals(other$rolename)) return false;
        Object this$professionid = getProfessionid();
        Object other$professionid = other.getProfessionid();
        if (this$professionid == null ? other$professionid != null
                : !this$professionid.equals(other$professionid)) return false;
        Object this$profession = getProfession();
        Object other$profession = other.getProfession();
        if (this$profession == null ? other$profession != null : !this$profession.equals(other$profession))
            return false;
        Object this$gender = getGender();
        Object other$gender = other.getGender();
        if (this$gender == null ? other$gender != null : !this$gender.equals(other$gender)) return false;
        Object this$professionroleid = getProfessionroleid();
        Object other$professionroleid = other.getProfessionroleid();
        if (this$professionroleid == null ? other$professionroleid != null
                : !this$professionroleid.equals(other$professionroleid)) return false;
        Object this$professionrolename = getProfessionrolename();
        Object other$professionrolename = other.getProfessionrolename();
        if (this$professionrolename == null ? other$professionrolename != null
                : !this$professionrolename.equals(other$professionrolename)) return false;
        Object this$rolelevel = getRolelevel();
        Object other$rolelevel = other.getRolelevel();
        // Integer and Long compare by value here, so two separately boxed 200s still match, which
        // a == test would not guarantee.
        if (this$rolelevel == null ? other$rolelevel != null : !this$rolelevel.equals(other$rolelevel)) return false;
        Object this$power = getPower();
        Object other$power = other.getPower();
        if (this$power == null ? other$power != null : !this$power.equals(other$power)) return false;
        Object this$vip = getVip();
        Object other$vip = other.getVip();
        if (this$vip == null ? other$vip != null : !this$vip.equals(other$vip)) return false;
        Object this$balanceid = getBalanceid();
        Object other$balanceid = other.getBalanceid();
        if (this$balanceid == null ? other$balanceid != null : !this$balanceid.equals(other$balanceid)) return false;
        Object this$balancename = getBalancename();
        Object other$balancename = other.getBalancename();
        if (this$balancename == null ? other$balancename != null
                : !this$balancename.equals(other$balancename)) return false;
        Object this$balancenum = getBalancenum();
        Object other$balancenum = other.getBalancenum();
        if (this$balancenum == null ? other$balancenum != null : !this$balancenum.equals(other$balancenum))
            return false;
        Object this$partyid = getPartyid();
        Object other$partyid = other.getPartyid();
        if (this$partyid == null ? other$partyid != null : !this$partyid.equals(other$partyid)) return false;
        Object this$partyname = getPartyname();
        Object other$partyname = other.getPartyname();
        if (this$partyname == null ? other$partyname != null : !this$partyname.equals(other$partyname)) return false;
        Object this$partyroleid = getPartyroleid();
        Object other$partyroleid = other.getPartyroleid();
        if (this$partyroleid == null ? other$partyroleid != null
                : !this$partyroleid.equals(other$partyroleid)) return false;
        Object this$partyrolename = getPartyrolename();
        Object other$partyrolename = other.getPartyrolename();
        if (this$partyrolename == null ? other$partyrolename != null
                : !this$partyrolename.equals(other$partyrolename)) return false;
        // Reached only when all twenty fields matched.
        return true;
    }

    public Integer getBalanceid() {
        return this.balanceid;
    }

    public Integer getBalancename() {
        return this.balancename;
    }

    public Integer getBalancenum() {
        return this.balancenum;
    }

    public String getGender() {
        return this.gender;
    }

    public Long getPartyid() {
        return this.partyid;
    }

    public String getPartyname() {
        return this.partyname;
    }

    public String getPartyroleid() {
        return this.partyroleid;
    }

    public String getPartyrolename() {
        return this.partyrolename;
    }

    public Long getPower() {
        return this.power;
    }

    public String getProfession() {
        return this.profession;
    }

    public String getProfessionid() {
        return this.professionid;
    }

    public String getProfessionroleid() {
        return this.professionroleid;
    }

    public String getProfessionrolename() {
        return this.professionrolename;
    }

    public String getRoleid() {
        return this.roleid;
    }

    public Integer getRolelevel() {
        return this.rolelevel;
    }

    public String getRolename() {
        return this.rolename;
    }

    public String getType() {
        return this.type;
    }

    public Integer getVip() {
        return this.vip;
    }

    public String getZoneid() {
        return this.zoneid;
    }

    public String getZonename() {
        return this.zonename;
    }

    /**
     * Folds the same twenty fields as equals, in the same order, so equal events always get equal
     * hashes. Because every field is mutable, a change after the event is put into a HashSet or
     * used as a HashMap key alters its hash, and the entry can no longer be found.
     */
    @Override
    public int hashCode() {
        // Starting at 1 rather than 0 keeps a leading null from being lost. With every field null
        // the trace is 1*59+43 = 102, then 102*59+43 = 6061, and so on; int overflow simply wraps.
        int result = 1;
        Object $type = getType();
        // A null field adds the constant 43, so it still shifts the result and differs in position
        // from a field whose hash is 0.
        result = result * 59 + ($type == null ? 43 : $type.hashCode());
        Object $zoneid = getZoneid();
        result = result * 59 + ($zoneid == null ? 43 : $zoneid.hashCode());
        Object $zonename = getZonename();
        result = result * 59 + ($zonename == null ? 43 : $zonename.hashCode());
        Object $roleid = getRoleid();
        result = result * 59 + ($roleid == null ? 43 : $roleid.hashCode());
        Object $rolename = getRolename();
        result = result * 59 + ($rolename == null ? 43 : $rolename.hashCode());
        Object $professionid = getProfessionid();
        result = result * 59 + ($professionid == null ? 43 : $professionid.hashCode());
        Object $profession = getProfession();
        result = result * 59 + ($profession == null ? 43 : $profession.hashCode());
        Object $gender = getGender();
        result = result * 59 + ($gender == null ? 43 : $gender.hashCode());
        Object $professionroleid = getProfessionroleid();
        result = result * 59 + ($professionroleid == null ? 43 : $professionroleid.hashCode());
        Object $professionrolename = getProfessionrolename();
        result = result * 59 + ($professionrolename == null ? 43 : $professionrolename.hashCode());
        Object $rolelevel = getRolelevel();
        result = result * 59 + ($rolelevel == null ? 43 : $rolelevel.hashCode());
        Object $power = getPower();
        result = result * 59 + ($power == null ? 43 : $power.hashCode());
        Object $vip = getVip();
        result = result * 59 + ($vip == null ? 43 : $vip.hashCode());
        Object $balanceid = getBalanceid();
        result = result * 59 + ($balanceid == null ? 43 : $balanceid.hashCode());
        Object $balancename = getBalancename();
        result = result * 59 + ($balancename == null ? 43 : $balancename.hashCode());
        Object $balancenum = getBalancenum();
        result = result * 59 + ($balancenum == null ? 43 : $balancenum.hashCode());
        Object $partyid = getPartyid();
        result = result * 59 + ($partyid == null ? 43 : $partyid.hashCode());
        Object $partyname = getPartyname();
        result = result * 59 + ($partyname == null ? 43 : $partyname.hashCode());
        Object $partyroleid = getPartyroleid();
        result = result * 59 + ($partyroleid == null ? 43 : $partyroleid.hashCode());
        Object $partyrolename = getPartyrolename();
        // The last field is combined and returned directly rather than stored back in result.
        return result * 59 + ($partyrolename == null ? 43 : $partyrolename.hashCode());
    }

    /**
     * Setters store the argument as given, with no check, so null or any number is accepted, and
     * equals and hashCode tolerate it.
     */
    public void setBalanceid(Integer balanceid) {
        this.balanceid = balanceid;
    }

    public void setBalancename(Integer balancename) {
        this.balancename = balancename;
    }

    public void setBalancenum(Integer balancenum) {
        this.balancenum = balancenum;
    }

    /**
     * Passing null replaces the default placeholder, and the event then counts as unequal to one
     * still holding the default.
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setPartyid(Long partyid) {
        this.partyid = partyid;
    }

    public void setPartyname(String partyname) {
        this.partyname = partyname;
    }

    public void setPartyroleid(String partyroleid) {
        this.partyroleid = partyroleid;
    }

    public void setPartyrolename(String partyrolename) {
        this.partyrolename = partyrolename;
    }

    public void setPower(Long power) {
        this.power = power;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    /**
     * Setting null here drops the "0" default; an event with a null id no longer equals one with
     * the default.
     */
    public void setProfessionid(String professionid) {
        this.professionid = professionid;
    }

    public void setProfessionroleid(String professionroleid) {
        this.professionroleid = professionroleid;
    }

    public void setProfessionrolename(String professionrolename) {
        this.professionrolename = professionrolename;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setRolelevel(Integer rolelevel) {
        this.rolelevel = rolelevel;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVip(Integer vip) {
        this.vip = vip;
    }

    public void setZoneid(String zoneid) {
        this.zoneid = zoneid;
    }

    public void setZonename(String zonename) {
        this.zonename = zonename;
    }

    /**
     * Lists every field through its getter in declaration order, and string concatenation prints
     * an unset field as "null".
     */
    @Override
    public String toString() {
        return "UserEvent(type=" + getType() + ", zoneid=" + getZoneid() + ", zonename=" + getZonename() + ", roleid="
                + getRoleid() + ", rolename=" + getRolename() + ", professionid=" + getProfessionid() + ", profession="
                + getProfession() + ", gender=" + getGender() + ", professionroleid=" + getProfessionroleid()
                + ", professionrolename=" + getProfessionrolename() + ", rolelevel=" + getRolelevel() + ", power="
                + getPower() + ", vip=" + getVip() + ", balanceid=" + getBalanceid() + ", balancename="
                + getBalancename() + ", balancenum=" + getBalancenum() + ", partyid=" + getPartyid() + ", partyname="
                + getPartyname() + ", partyroleid=" + getPartyroleid() + ", partyrolename=" + getPartyrolename() + ")";
    }
}
