/*
 * Static checks for request parameters: an int passes when it is zero or more, and a String passes
 * when it is neither null nor empty. The checkParam overloads chain these tests from left to right
 * and stop at the first failure. parseInt turns a string into an int, with -1 meaning empty or not
 * a number.
 */
package com.melvenia.android.model.biz;

public class CheckParamHelp
{
	public static int parseInt(String str)
	{
        try
        {
            // Null and empty strings are never parsed, and a NumberFormatException is swallowed,
            // so "abc", "" and null all give -1, just as the real input "-1" does.
            if (checkString(str))
            {
                int result = Integer.parseInt(str);
                return result;
            }
        }
        catch (Exception e)
        {
        }

        return -1;
    }
	
	public static boolean checkInt(int temp)
	{
		// Zero passes; only negatives fail.
		if(temp < 0)
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	
	public static boolean checkString(String temp)
	{
		if(temp == null || "".equals(temp))
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	
	public static boolean checkParam(int temp1,String temp2)
	{
		boolean result = false;
		
		
		result = checkInt(temp1);
		if(result)
		{
			result = checkString(temp2);
		}
		
		return result;
	}
	/*count总数 page 页数 pageSize 每页显示行数*/
	public static boolean checkParam(int temp3,int temp1,int temp2)
	{
		boolean result = false;
		
		
		// Checks the first int, then the other two through checkParm; for example, (10, 1, -1)
		// fails on the last value.
		result = checkInt(temp3);
		if(result)
		{
			result = checkParm(temp1,temp2);
		}
		
		return result;
	}
	
	public static boolean checkParam(int temp4,String temp1,int temp2,int temp3)
	{
		boolean result = false;
		
		
		// Reuses the (int, String) check before it tests the two trailing ints.
		result = checkParam(temp4,temp1);
		if(result)
		{
			result = checkParm(temp2,temp3);
		}
		
		return result;
	}
	
	public static boolean checkParam(String temp1,int temp2,int temp3)
	{
		boolean result = false;
		result = checkString(temp1);
		
		if(result)
		{
			result = checkParm(temp2,temp3);
		}
		
		return result;
	}
	
	/**
	 * Two-int helper that the overloads reuse; both ints must be zero or more.
	 */
	public static boolean checkParm(int temp1,int temp2)
	{
		boolean result = false;
		
		
		result = checkInt(temp1);
		if(result)
		{
			result = checkInt(temp2);
		}
		
		return result;
	}
	
	public static boolean checkParam(int temp3,String temp1,String temp2)
	{
		boolean result = false;
		
		
		result = checkParam(temp3,temp1);
		if(result)
		{
			result = checkString(temp2);
		}
		
		return result;
	}
	
	public static boolean checkParam(int temp,String temp1,String temp2,int temp4)
	{
		boolean result = false;
		
		
		// Order is int, String, String, int; the first failure short-circuits the rest.
		result = checkParam(temp,temp1);
		if(result)
		{
			result = checkString(temp2);
			if(result)
			{
				result = checkInt(temp4);
			}
		}
		
		return result;
	}
	
	public static boolean checkParam(int temp,String temp1,String temp2,String temp4)
	{
		boolean result = false;
		
		
		// Reuses the (int, String, String) overload, then checks the last string.
		result = checkParam(temp,temp1,temp2);
		if(result)
		{
			result = checkString(temp4);
		}
		
		return result;
	}
}
