/*
 * Gson fills the bean from the JSON keys; the value absent from the JSON keeps 0, the explicit
 * null stays null, and equality is checked against a constructor-built bean.
 */
package com.hy.trading.bean;

import static org.junit.Assert.*;

import com.google.gson.Gson;

import org.junit.Test;

public class AppParamDataBeanTest {

    @Test
    public void gsonReadsTheNamedKeysKeepsDefaultsAndLetsNullThrough() {
        AppParamDataBean bean = new Gson().fromJson(
                "{\"appid\":\"a7\",\"gameTokenGeneratorUrl\":null,\"switch\":1}", AppParamDataBean.class);
        assertEquals(new AppParamDataBean("a7", null, 0, 1), bean);
        assertNull(bean.getGameTokenGeneratorUrl());
    }
}
