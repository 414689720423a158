package com.ixdalix.dianzhuan.EventMsg;

/**
 * Logout answer (logout/logout); only its codes are sent.
 */
public class LogoutBean extends BaseBean {
}
