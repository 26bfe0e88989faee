/*
 * Filters contact and company lists against a search string, converting text to spelling through
 * the ChineseSpelling singleton and FirstLetterUtil. search matches User names, and search2
 * matches CompanyInfo names and then falls back to their station names. The contains methods share
 * one rule: a target shorter than 7 characters is first tried as a case-insensitive literal
 * substring of the name's first letters, then of the name's full spelling.
 */
package com.galvara.sgj18.module_IECM.search;

import android.text.TextUtils;

import com.galvara.sgj18.module_IECM.contact.User;
import com.galvara.sgj18.module_IECM.search2.CompanyInfo;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocalGroupSearch {

	/**
	 * 查询本地存储联系人
	 * 
	 * @param search_str
	 *            关键字
	 * @param contactList
	 *            本地存储联系人列表
	 * @return 匹配的联系人列表
	 */
	public static ArrayList<User> search(String search_str,
			ArrayList<User> contactList) {
		ArrayList<User> list = new ArrayList<User>();
		list.clear();
		// The shared instance must get setResource before each getSpelling. contains resets it to
		// each contact's name, and here the search string is converted again on every iteration,
		// while search2 converts it once.
		ChineseSpelling finder = ChineseSpelling.getInstance();
		String target = "";
		for (User contact : contactList) {
			finder.setResource(search_str);
			target = finder.getSpelling();
			if (contains(contact, target)) {
				list.add(contact);
			}

		}
		// Keeps contactList order; an empty contactList gives an empty list.
		return list;
	}
	public static ArrayList<CompanyInfo> search2(String search_str,
											 ArrayList<CompanyInfo> contactList) {
		ArrayList<CompanyInfo> list = new ArrayList<CompanyInfo>();
		list.clear();
		ChineseSpelling finder = ChineseSpelling.getInstance();
		String target = "";
			finder.setResource(search_str);
			target = finder.getSpelling();
			for (CompanyInfo contact : contactList) {
			if (contains2(contact, target)) {
				list.add(contact);
			}
			else
			{
				// 公司名未匹配时，任一站点名匹配也算命中
				for (int i=0;i<contact.getStationList().size();i++) {
					// break stops at the first matching station, so a company is added at most
					// once.
					if (contains3(contact.getStationList().get(i).getName(), target)) {
						list.add(contact);
						break;
					}
				}
			}

		}
		return list;
	}


	/**
	 * Returns false for an empty name. Pattern.quote makes regex characters in target match
	 * literally. An empty target matches at position 0, so every named contact matches. Example:
	 * target "zs" matches first letters "ZS" because case is ignored.
	 */
	public static boolean contains(User contact, String target) {
		boolean ret = false;

		if (TextUtils.isEmpty(contact.getName())) {
			return ret;
		}
		// 搜索串长度小于7时，先用首字母匹配
		if (target.length() < 7) {
			String header = FirstLetterUtil.getFirstLetter(contact.getName());
			Pattern pattern = Pattern.compile(Pattern.quote(target), Pattern.CASE_INSENSITIVE);
			Matcher matcher = pattern.matcher(header);
			ret = matcher.find();
		}
		// 首字母未匹配则用全拼匹配
		if (!ret) {
			ChineseSpelling finder = ChineseSpelling.getInstance();
			finder.setResource(contact.getName());
			Pattern pattern = Pattern.compile(Pattern.quote(target), Pattern.CASE_INSENSITIVE);

			Matcher matcher = pattern.matcher(finder.getSpelling());
			ret = matcher.find();
		}
		return ret;

	}
	/**
	 * Applies the same rule as contains to the company name.
	 */
	public static boolean contains2(CompanyInfo contact, String target) {
		boolean ret = false;

		if (TextUtils.isEmpty(contact.getName())) {
			return ret;
		}
		// 搜索串长度小于7时，先用首字母匹配
		if (target.length() < 7) {
			String header = FirstLetterUtil.getFirstLetter(contact.getName());
			Pattern pattern = Pattern.compile(Pattern.quote(target), Pattern.CASE_INSENSITIVE);
			Matcher matcher = pattern.matcher(header);
			ret = matcher.find();
		}
		// 首字母未匹配则用全拼匹配
		if (!ret) {
			ChineseSpelling finder = ChineseSpelling.getInstance();
			finder.setResource(contact.getName());
			Pattern pattern = Pattern.compile(Pattern.quote(target), Pattern.CASE_INSENSITIVE);

			Matcher matcher = pattern.matcher(finder.getSpelling());
			ret = matcher.find();
		}
		return ret;

	}
	/**
	 * Applies the same rule to a bare string, used here for station names. A null or empty name
	 * gives false.
	 */
	public static boolean contains3(String name, String target) {
		boolean ret = false;

		if (TextUtils.isEmpty(name)) {
			return ret;
		}
		// 搜索串长度小于7时，先用首字母匹配
		if (target.length() < 7) {
			String header = FirstLetterUtil.getFirstLetter(name);
			Pattern pattern = Pattern.compile(Pattern.quote(target), Pattern.CASE_INSENSITIVE);
			Matcher matcher = pattern.matcher(header);
			ret = matcher.find();
		}
		// 首字母未匹配则用全拼匹配
		if (!ret) {
			ChineseSpelling finder = ChineseSpelling.getInstance();
			finder.setResource(name);
			Pattern pattern = Pattern.compile(Pattern.quote(target), Pattern.CASE_INSENSITIVE);

			Matcher matcher = pattern.matcher(finder.getSpelling());
			ret = matcher.find();
		}
		return ret;

	}
}
