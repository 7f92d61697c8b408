package com.sina.sina973.fragment;

/**
 * Defers submitPhoneLogin with the phone number and code captured when the runnable was built.
 */
class PairRunnable
  implements Runnable
{
  final PhoneLoginFragment fragment;
  final String phone;
  final String code;

  PairRunnable(PhoneLoginFragment fragment, String phone, String code)
  {
    this.fragment = fragment;
    this.phone = phone;
    this.code = code;
  }

  @Override
  public void run()
  {
    this.fragment.submitPhoneLogin(this.phone, this.code);
  }
}
