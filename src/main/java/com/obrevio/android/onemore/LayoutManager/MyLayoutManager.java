package com.obrevio.android.onemore.LayoutManager;

/**
 * 计时训练页的步骤圆圈列表，用 BasicLayoutManager 的流式排列。
 */
public class MyLayoutManager extends BasicLayoutManager {
}
