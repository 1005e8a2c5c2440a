/*
 * Holds one account's identity details (contact person, identity type and number, identity scan
 * pictures, company name, licence picture, contact mobile and a code) and converts them to and
 * from a flat JSON object. The object's keys are the snake_case names that the getters and setters
 * also use. fromJson builds a fresh instance from a parsed object, and toJson writes every field
 * back under the same keys. Both key lists must be changed together to keep a round trip lossless.
 */
package com.telnotix.base.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ACCOUNT_INFO  implements Serializable {

	/**
	 * Plain int, so it defaults to 0, and fromJson also yields 0 when validate_type is missing or
	 * cannot be read as a number.
	 */
	private int validateType;

	/* 联系人 */
	private String responsiblePerson;

	/* 身份类型 */
	private String identityType;

	/* 个人 身份证号 */
	private String identityNumber;

	/* 个人 身份证扫描图片 */

	private String identityPic;
	private String identityPicFront;
	private String identityPicBack;

	/* 企业名称 */
	private String companyName;
	/* 企业营业执照图片 */
	private String businessLicencePic;

	private String contactMobile;
	private String validateCode;

	/**
	 * Accessor names mirror the JSON keys rather than the field names; for example,
	 * getValidate_type reads validateType, which is stored under validate_type.
	 */
	public int getValidate_type() {
		return validateType;
	}

	public void setValidate_type(int validateType) {
		this.validateType = validateType;
	}
	public String getResponsible_person() {
		return responsiblePerson;
	}

	public void setResponsible_person(String responsiblePerson) {
		this.responsiblePerson = responsiblePerson;
	}

	public String getIdentity_type() {
		return identityType;
	}

	public void setIdentity_type(String identityType) {
		this.identityType = identityType;
	}
	public String getIdentity_number() {
		return identityNumber;
	}

	public void setIdentity_number(String identityNumber) {
		this.identityNumber = identityNumber;
	}

	public String getIdentity_pic() {
		return identityPic;
	}

	public void setIdentity_pic(String identityPic) {
		this.identityPic = identityPic;
	}
	public String getIdentity_pic_front() {
		return identityPicFront;
	}

	public void setIdentity_pic_front(String identityPicFront) {
		this.identityPicFront = identityPicFront;
	}
	public String getIdentity_pic_back() {
		return identityPicBack;
	}

	public void setIdentity_pic_back(String identityPicBack) {
		this.identityPicBack = identityPicBack;
	}
	public String getCompany_name() {
		return companyName;
	}

	public void setCompany_name(String companyName) {
		this.companyName = companyName;
	}

	public String getBusiness_licence_pic() {
		return businessLicencePic;
	}

	public void setBusiness_licence_pic(String businessLicencePic) {
		this.businessLicencePic = businessLicencePic;
	}
	public String getValidate_code() {
		return validateCode;
	}

	public void setValidate_code(String validateCode) {
		this.validateCode = validateCode;
	}

	public String getContact_mobile() {
		return contactMobile;
	}

	public void setContact_mobile(String contactMobile) {
		this.contactMobile = contactMobile;
	}

	/**
	 * Returns null for a null input instead of throwing. Otherwise the opt readers turn each
	 * absent key into an empty string, or 0 for validate_type, so a parsed instance never holds
	 * null strings and nothing here actually throws despite the declared JSONException.
	 */
	public static ACCOUNT_INFO fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return null;
		}

		ACCOUNT_INFO m = new ACCOUNT_INFO();
		m.validateType = jsonObject.optInt("validate_type");
		m.responsiblePerson = jsonObject.optString("responsible_person");
		m.identityType = jsonObject.optString("identity_type");
		m.identityNumber = jsonObject.optString("identity_number");
		m.identityPic = jsonObject.optString("identity_pic");
		m.identityPicFront = jsonObject.optString("identity_pic_front");
		m.identityPicBack = jsonObject.optString("identity_pic_back");
		m.companyName = jsonObject.optString("company_name");
		m.businessLicencePic = jsonObject.optString("business_licence_pic");
		m.contactMobile = jsonObject.optString("contact_mobile");
		m.validateCode = jsonObject.optString("validate_code");
		return m;
	}

	/**
	 * Writes all eleven fields. A field that is still null (possible only on an instance created
	 * with new and not fully set) leaves its key out, because putting a null value removes the
	 * mapping.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject m = new JSONObject();

		m.put("validate_type", this.validateType);
		m.put("responsible_person", this.responsiblePerson);
		m.put("identity_type", this.identityType);
		m.put("identity_number", this.identityNumber);
		m.put("identity_pic", this.identityPic);
		m.put("identity_pic_front", this.identityPicFront);
		m.put("identity_pic_back", this.identityPicBack);
		m.put("company_name", this.companyName);
		m.put("business_licence_pic", this.businessLicencePic);
		m.put("contact_mobile", this.contactMobile);
		m.put("validate_code", this.validateCode);

		return m;
	}
}
