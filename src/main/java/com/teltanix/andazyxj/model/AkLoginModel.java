package com.teltanix.andazyxj.model;

/**
 * The answer of an account-kit login.
 */
public class AkLoginModel extends TokenModel {
}
