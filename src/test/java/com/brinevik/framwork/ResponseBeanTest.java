package com.brinevik.framwork;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ResponseBeanTest {

	/** 0 is success, as in the server's resCode; a success without a result is not one for result. */
	@Test
	public void successIsZeroAndForResultNeedsAResult() {
		assertTrue(new ResponseBean<String>(0, "ok").isSuccessForResult());
		assertTrue(new ResponseBean<String>(0, null).isSuccess());
		assertFalse(new ResponseBean<String>(0, null).isSuccessForResult());
		assertFalse(new ResponseBean<String>(1, "登录失败", "ok").isSuccess());
		assertFalse(new ResponseBean<String>(ResponseBean.Fail, "", "ok").isSuccessForResult());
	}
}
