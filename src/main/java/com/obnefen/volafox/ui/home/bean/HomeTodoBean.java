package com.obnefen.volafox.ui.home.bean;

/**
 * 待办: one row of the to-do list (/undoneApi/index). TodoNavigator draws and opens it.
 */
public class HomeTodoBean {
}
