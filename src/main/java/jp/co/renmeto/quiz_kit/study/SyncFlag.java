/*
 * Holds a boolean shown flag whose three methods all synchronize on the instance. StudyActivity
 * shares one instance with its items and clears it on every resume.
 */
package jp.co.renmeto.quiz_kit.study;

public class SyncFlag
{
  private boolean shown = false;

  public synchronized boolean isShown()
  {
    return this.shown;
  }

  public synchronized void markShown()
  {
    this.shown = true;
  }

  public synchronized void reset()
  {
    this.shown = false;
  }
}
