/*
 * Tests of CommonUtils' URL token rules: an existing token is replaced, only http and https
 * addresses get one, an empty token leaves the URL alone, and AppConfig.URLWithoutToken turns
 * tokens off.
 */
package com.miveren.qixin.utils.util;

import static org.junit.Assert.assertEquals;

import com.miveren.qixin.utils.global.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 网页地址带 token 的规则：替换已有的 token、只给 http/https 地址加、可整体关闭。 */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @After
    public void tearDown() {
        // URLWithoutToken is static and one test sets it to true, so it is reset here to keep the
        // next test from inheriting it.
        AppConfig.URLWithoutToken = false;
    }

    @Test
    public void tokenReplacesAnOldOneAndKeepsOtherParameters() {
        // The old token is removed from between a and b, and the new one is appended after the
        // last parameter but before the #f fragment.
        assertEquals("http://h/p?a=1&b=2&token=new#f",
                CommonUtils.addOrReplaceToken("http://h/p?a=1&token=old&b=2#f", "new"));
        assertEquals("https://h/p?token=t", CommonUtils.addOrReplaceToken("https://h/p", "t"));
    }

    @Test
    public void noTokenForOtherSchemesOrWithoutToken() {
        assertEquals("file:///android_asset/errorpage/error.html",
                CommonUtils.addOrReplaceToken("file:///android_asset/errorpage/error.html", "t"));
        // An empty token returns the URL unchanged, with no empty token parameter added.
        assertEquals("http://h/p", CommonUtils.addOrReplaceToken("http://h/p", ""));
        AppConfig.URLWithoutToken = true;
        assertEquals("http://h/p?a=1", CommonUtils.getUrlWithToken("http://h/p?a=1", true));
    }
}
