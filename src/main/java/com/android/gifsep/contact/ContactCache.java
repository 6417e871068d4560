/*
 * Holds two static, shared contact lists: allContacts, the working set, and resultList, the
 * contacts that PhoneNumberFilter.filterContacts picks from it. syncContacts refreshes allContacts
 * from a My_MultiAutoCompleteTextView while the set is under SDKCMActivity.maxItems, then merges
 * the filtered contacts into resultList. removeResults later subtracts resultList from
 * allContacts. Membership checks use List.contains, and ContactInfo doesn't override equals, so
 * duplicates are found by object identity, not by number.
 */
package com.android.gifsep.contact;

import com.android.gifsep.mms.editmms.My_MultiAutoCompleteTextView;
import com.android.gifsep.sdk.SDKCMActivity;
import com.android.gifsep.util.text.PhoneNumberFilter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 联系人缓存
 */
public final class ContactCache {
    
    public static List<ContactInfo> resultList = new ArrayList<ContactInfo>();
    private static List<ContactInfo> allContacts = new ArrayList<ContactInfo>();
    
    /** 
     * 获取所有联系人
     * @return 联系人列表
     */
    public static List<ContactInfo> getAllContacts() {
        // Returns the live list, not a copy. reset and clearAll empty this same object before
        // replacing it, so a caller still holding it sees it go empty.
        return allContacts;
    }
    
    /** 
     * 设置所有联系人
     * @param contacts 联系人列表
     */
    public static void setAllContacts(List<ContactInfo> contacts) {
    	
        // A null argument is ignored and the old list is kept; otherwise the caller's list itself
        // becomes the cache, with no copy made.
        if (contacts != null) {
            allContacts = contacts;
        }
    }
    
    /**
     * 增加到ALLCOntact 
     * @param result
     */
    public static void addContacts (List<ContactInfo> result) {
    	if (allContacts !=null) {
    		// Only a non-empty cache is merged item by item. An empty one takes result wholesale,
    		// so in that case duplicates inside result itself stay.
    		if (allContacts.size()>0) {
        		int size =result.size();
            	for (int i = 0; i < size; i++) {
    				if (!allContacts.contains(result.get(i))) {
    					allContacts.add(result.get(i));
    				}
    			}
            	return ;
        	}
    		allContacts.addAll(result);
    	}
    }
    
    /**
     * 清空所有缓存
     */
    public static void reset() {
        if (allContacts != null) {
        	allContacts.clear();
        	allContacts=new ArrayList<ContactInfo>();
        }
        if (resultList != null) {
        	resultList.clear();
        	resultList =new ArrayList<ContactInfo>();
		}
        // Unlike clearAll, reset also sets count back to zero.
        count=0;
    }
    
    public static int count = 0;
    
    /**
     * 同步所有联系人缓存以及结果缓存
     * @param autoCompTV
     */
    public static void syncContacts(My_MultiAutoCompleteTextView autoCompTV) {
        // Below the limit the cache is replaced by a fresh copy of the view's contacts, dropping
        // anything addContacts had merged in; at or above the limit the existing set is kept.
        if (allContacts.size() < SDKCMActivity.maxItems) {
        	setAllContacts( new ArrayList<ContactInfo>(autoCompTV.getContacts( )));  
		}
        if (allContacts.size() > 0) {
            List<ContactInfo> result = PhoneNumberFilter.filterContacts(allContacts);
            if (resultList!=null) {
            	if (resultList.size()>0) {
            		int size =result.size();
                	for (int i = 0; i < size; i++) {
        				if (!resultList.contains(result.get(i))) {
        					resultList.add(result.get(i));
        				}
        			}
                	return ;
            	}
            	if (result!=null)
            	resultList.addAll(result);
			}
        }
    }
    
    /**
     * 检查是否包含电话号码
     * @param number
     * @return boolean
     */
    public static boolean containsNumber (String number) {
    	
    	if (allContacts.size()>0) {
    		Iterator<ContactInfo> iterator = 	allContacts.iterator();
    		while (iterator.hasNext()) {
    			ContactInfo 	 contactInfo  = iterator.next();
    			// This is an exact text match on getNumber with no normalisation, so every cached
    			// contact must have a non-null number. findByNumber scans the same way and returns
    			// the first match or null.
    			if (contactInfo.getNumber().equals(number)) {
    				return true;
    			}
			}
		}
    	return false;
    }
    
    
    /** 
     * 寻找符合电话号码的对象
     * @param number
     * @return ContactInfo
     */
    public static ContactInfo findByNumber(String number) {
		if (allContacts.size() > 0) {
			for (ContactInfo p : allContacts) {
				if (p.getNumber().equals(number)) {
					return p;
				}
			}
		}
    	return null;
    }
    
    /** 
     * 从allContacts中删除result的数据
     */
    public  static void removeResults() {
    	if (resultList!=null && resultList.size()>0) {
    		if (allContacts!=null&& allContacts.size()>0) {
    			int size = resultList.size();
    			for (int i = 0; i < size; i++) {
    				if (allContacts.contains(resultList.get(i))) {
    					// List.remove(Object) drops only the first equal element, so a contact
    					// present twice in allContacts leaves one copy behind.
    					allContacts.remove(resultList.get(i));
    				}
				}
    	}
    	}
    }

    /**
     * 清空所有
     */
    public static void clearAll() {
        if (allContacts != null) {
        	allContacts.clear();
        	allContacts=new ArrayList<ContactInfo>();
        }
        if (resultList!=null) {
        	resultList.clear();
        	resultList=new ArrayList<ContactInfo>();
		}
    }

}
