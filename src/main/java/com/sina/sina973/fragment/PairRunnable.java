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

  PairRunnable(PhoneLoginFragment paramPhoneLoginFragment, String first, String second)
  {
    this.fragment = paramPhoneLoginFragment;
    this.first = first;
    this.second = second;
  }

  @Override
  public void run()
  {
    this.fragment.submitPhoneLogin(this.first, this.second);
  }
}
