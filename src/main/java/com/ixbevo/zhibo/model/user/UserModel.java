/*
 * Serializable bean holding one user's profile, coins, counters and flags, filled through setters
 * (fastjson among them, as the isMe annotation shows) and read through getters. Each getter
 * returns its field as stored and each setter overwrites it without checks, so a field missing
 * from the source JSON keeps its Java default of 0, false or null. Four preference groups are each
 * kept twice, as a list of integer codes and as a string; the two are separate fields and no
 * method derives one from the other.
 */
package com.ixbevo.zhibo.model.user;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;
import java.util.List;

/**
 * 用户资料；sex 1 男 2 女，auth 见 AuthStateEnum，birth 为毫秒时间戳
 */
public class UserModel implements Serializable {

	/**
	 * Java serialization accepts stored instances only while this number matches, so adding fields
	 * without changing it keeps old data loadable, while changing it makes old data fail to load.
	 */
	private static final long serialVersionUID = 2183394457101942615L;

	private long userId;
	private String token;
	private String hxNick;
	private String nick;
	private String face;
	private int sex;
	private String phone;
	/**
	 * Kept as a raw long and never converted here; 0 is also what an unset field holds, so 0
	 * cannot tell an unset birth from one at the epoch.
	 */
	private long birth;
	private int height;
	private int weight;
	private int bust;
	private int waistline;
	private int hipline;
	/**
	 * AutoLoginTask compares this against AuthStateEnum type codes and sends a broadcast when it
	 * changes after a refresh.
	 */
	private int auth;
	private double starLevel;
	private long ratePrice;
	private long aiCoin;
	private long point;
	private int fans;
	private int follows;
	/**
	 * Primitive flags: a reply without them leaves false, with no separate unknown state.
	 */
	private boolean freeze;
	private boolean punchCard;
	/**
	 * Each list below has a matching Str field; the two are set and read separately, and either
	 * stays null until set.
	 */
	private List<Integer> girlTypeList;
	private String girlTypeStr;
	private List<Integer> likeTypeList;
	private String likeTypeStr;
	private List<Integer> purposeList;
	private String purposeStr;
	private List<Integer> hobbiesList;
	private String hobbiesStr;
	/**
	 * Because of the is prefix, the getter is isMe() and the setter setIsMe; see the note on the
	 * setter.
	 */
	private boolean isMe;

	public long getUserId() {
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getHxNick() {
		return hxNick;
	}
	public void setHxNick(String hxNick) {
		this.hxNick = hxNick;
	}
	public String getNick() {
		return nick;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public String getFace() {
		return face;
	}
	public void setFace(String face) {
		this.face = face;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public long getBirth() {
		return birth;
	}
	public void setBirth(long birth) {
		this.birth = birth;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public int getWeight() {
		return weight;
	}
	public void setWeight(int weight) {
		this.weight = weight;
	}
	public int getBust() {
		return bust;
	}
	public void setBust(int bust) {
		this.bust = bust;
	}
	public int getWaistline() {
		return waistline;
	}
	public void setWaistline(int waistline) {
		this.waistline = waistline;
	}
	public int getHipline() {
		return hipline;
	}
	public void setHipline(int hipline) {
		this.hipline = hipline;
	}
	public int getAuth() {
		return auth;
	}
	public void setAuth(int auth) {
		this.auth = auth;
	}
	public double getStarLevel() {
		return starLevel;
	}
	public void setStarLevel(double starLevel) {
		this.starLevel = starLevel;
	}
	public long getRatePrice() {
		return ratePrice;
	}
	public void setRatePrice(long ratePrice) {
		this.ratePrice = ratePrice;
	}
	public long getAiCoin() {
		return aiCoin;
	}
	public void setAiCoin(long aiCoin) {
		this.aiCoin = aiCoin;
	}
	public long getPoint() {
		return point;
	}
	public void setPoint(long point) {
		this.point = point;
	}
	public int getFans() {
		return fans;
	}
	public void setFans(int fans) {
		this.fans = fans;
	}
	public int getFollows() {
		return follows;
	}
	public void setFollows(int follows) {
		this.follows = follows;
	}
	public boolean isFreeze() {
		return freeze;
	}
	public void setFreeze(boolean freeze) {
		this.freeze = freeze;
	}
	public boolean isPunchCard() {
		return punchCard;
	}
	public void setPunchCard(boolean punchCard) {
		this.punchCard = punchCard;
	}
	public List<Integer> getGirlTypeList() {
		return girlTypeList;
	}
	public void setGirlTypeList(List<Integer> girlTypeList) {
		this.girlTypeList = girlTypeList;
	}
	public String getGirlTypeStr() {
		return girlTypeStr;
	}
	public void setGirlTypeStr(String girlTypeStr) {
		this.girlTypeStr = girlTypeStr;
	}
	public List<Integer> getLikeTypeList() {
		return likeTypeList;
	}
	public void setLikeTypeList(List<Integer> likeTypeList) {
		this.likeTypeList = likeTypeList;
	}
	public String getLikeTypeStr() {
		return likeTypeStr;
	}
	public void setLikeTypeStr(String likeTypeStr) {
		this.likeTypeStr = likeTypeStr;
	}
	public List<Integer> getPurposeList() {
		return purposeList;
	}
	public void setPurposeList(List<Integer> purposeList) {
		this.purposeList = purposeList;
	}
	public String getPurposeStr() {
		return purposeStr;
	}
	public void setPurposeStr(String purposeStr) {
		this.purposeStr = purposeStr;
	}
	public List<Integer> getHobbiesList() {
		return hobbiesList;
	}
	public void setHobbiesList(List<Integer> hobbiesList) {
		this.hobbiesList = hobbiesList;
	}
	public String getHobbiesStr() {
		return hobbiesStr;
	}
	public void setHobbiesStr(String hobbiesStr) {
		this.hobbiesStr = hobbiesStr;
	}

	/**
	 * 本机登录用户的标记（UserDao 的 is_me），JSON 名 "isMe"
	 */
	@JSONField(name = "isMe")
	public boolean isMe() {
		return isMe;
	}
	/**
	 * setIsMe gives fastjson the property name isMe, while a bare isMe() getter would be read as
	 * property me; the annotation on the getter makes both sides use isMe, so the flag survives a
	 * round trip.
	 */
	public void setIsMe(boolean isMe) {
		this.isMe = isMe;
	}
}
