package com.telnotix.base;

/**
 * 注册等独立流程界面的基类，与 BaseActivity 相同。
 */
public class BaseActivity2 extends BaseActivity {
}
