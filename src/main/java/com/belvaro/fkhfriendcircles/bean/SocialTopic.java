package com.belvaro.fkhfriendcircles.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SocialTopic implements Serializable {

	@SerializedName("id")
	public String id;
	@SerializedName("content")
	public String content;
	@SerializedName("locality")
	public String locality;
	@SerializedName("userType")
	public int userType;
	@SerializedName("photos")
	public List<String> photos;
	@SerializedName("categoryId")
	public String categoryId;
	@SerializedName("userId")
	public long userId;
	@SerializedName("status")
	public int status;
	@SerializedName("createTime")
	public long createTime;
	@SerializedName("lastUpdateTime")
	public long lastUpdateTime;
	@SerializedName("praises")
	public int praises;
	@SerializedName("eggs")
	public int eggs;
	@SerializedName("replycount")
	public int replycount;
	@SerializedName("replys")
	public List<TopicReply> replys;
	@SerializedName("topicReplyHashMap")
	public HashMap<String, TopicReply> topicReplyHashMap;
	/**
	 * Starts false and stays false when the JSON omits the key, because Gson keeps field
	 * initializers that run in the no-argument constructor.
	 */
	@SerializedName("isHideManmel")
	public boolean isHideManmel=false;

	public boolean isHideManmel() {
		return isHideManmel;
	}

	public void setIsHideManmel(boolean isHideManmel) {
		this.isHideManmel = isHideManmel;
	}

	/**
	 * Appends to the list, indexes by id in the map, then sets replycount from the list size.
	 * Adding the same reply twice leaves two list entries but one map entry, so replycount becomes
	 * 2 while the map holds 1.
	 */
	public void addTopicReply(TopicReply topicReply) {
		if (this.replys == null) {
			this.replys = new ArrayList<TopicReply>();
		}
		this.replys.add(topicReply);

		if (this.topicReplyHashMap == null) {
			this.topicReplyHashMap = new HashMap<String, TopicReply>();
		}
		this.topicReplyHashMap.put(topicReply.getId(), topicReply);
		this.replycount = this.replys.size();
	}

	/**
	 * Exact class match, not instanceof, so a subclass instance is never equal to a SocialTopic;
	 * two null ids count as equal when userId and userType also match.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || SocialTopic.class != obj.getClass())
			return false;

		SocialTopic other = (SocialTopic)obj;

		if (this.userId != other.userId)
			return false;
		if (this.userType != other.userType)
			return false;
		if (this.id != null) {
			return this.id.equals(other.id);
		} else if (other.id != null) {
			return false;
		}

		return true;
	}

	public String getCategoryId() {
		return this.categoryId;
	}

	public String getContent() {
		return this.content;
	}

	public long getCreateTime() {
		return this.createTime;
	}

	public int getEggs() {
		return this.eggs;
	}

	public String getId() {
		return this.id;
	}

	public long getLastUpdateTime() {
		return this.lastUpdateTime;
	}

	public String getLocality() {
		return this.locality;
	}

	public List<String> getPhotos() {
		return this.photos;
	}

	public int getPraises() {
		return this.praises;
	}

	public int getReplycount() {
		return this.replycount;
	}

	public List<TopicReply> getReplys() {
		return this.replys;
	}

	public int getStatus() {
		return this.status;
	}

	public HashMap<String, TopicReply> getTopicReplyHashMap() {
		return this.topicReplyHashMap;
	}

	public long getUserId() {
		return this.userId;
	}

	public int getUserType() {
		return this.userType;
	}

	/**
	 * Uses the same three fields as equals, keeping the hash contract. Example: id null gives 0,
	 * userId 5 gives 5 ^ (5 >>> 32) = 5, so 31*0+5 = 5, and userType 2 gives 31*5+2 = 157.
	 */
	@Override
	public int hashCode() {
		int result = this.id != null ? this.id.hashCode() : 0;
		// >>> binds tighter than ^, so this folds the high 32 bits of userId onto the low 32
		// before the int cast.
		result = 31 * result + (int)(this.userId ^ this.userId >>> 32);
		result = 31 * result + this.userType;
		return result;
	}

	/**
	 * List removal goes through TopicReply.equals, which the shown TopicReply does not override,
	 * so only the very same instance is removed from the list, while the map entry is removed by
	 * id. With no list or an empty list, replycount is forced to 0.
	 */
	public void removeTopicReply(TopicReply topicReply) {
		if ((this.replys != null) && (!this.replys.isEmpty())) {
			this.replys.remove(topicReply);
			this.replycount = this.replys.size();
		} else {
			this.replycount = 0;
		}

		if ((this.topicReplyHashMap != null) && (!this.topicReplyHashMap.isEmpty()))
			this.topicReplyHashMap.remove(topicReply.getId());
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setEggs(int eggs) {
		this.eggs = eggs;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public void setLocality(String locality) {
		this.locality = locality;
	}

	public void setPhotos(List<String> photos) {
		this.photos = photos;
	}

	public void setPraises(int praises) {
		this.praises = praises;
	}

	public void setReplycount(int replycount) {
		this.replycount = replycount;
	}

	/**
	 * Replaces only the list; the map and replycount are left as they were, so callers swapping it
	 * must keep those in step themselves.
	 */
	public void setReplys(List<TopicReply> replys) {
		this.replys = replys;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTopicReplyHashMap(HashMap<String, TopicReply> topicReplyHashMap) {
		this.topicReplyHashMap = topicReplyHashMap;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}
}
