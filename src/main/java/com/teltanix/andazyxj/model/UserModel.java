package com.teltanix.andazyxj.model;

/**
 * The answer of a password or SMS login.
 */
public class UserModel extends TokenModel {
}
