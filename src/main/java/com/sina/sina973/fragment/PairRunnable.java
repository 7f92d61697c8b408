package com.sina.sina973.fragment;

/**
 * Defers submitPhoneLogin with the two strings captured when the runnable was built.
 */
class PairRunnable
  implements Runnable
{
  final PhoneLoginFragment fragment;
  final String first;
  final String second;

  PairRunnable(PhoneLoginFragment paramPhoneLoginFragment, String paramString1, String paramString2)
  {
    this.fragment = paramPhoneLoginFragment;
    this.first = paramString1;
    this.second = paramString2;
  }

  @Override
  public void run()
  {
    this.fragment.submitPhoneLogin(this.first, this.second);
  }
}
