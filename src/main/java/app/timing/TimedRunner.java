package app.timing;

import android.content.Context;
import android.os.RemoteException;

public class TimedRunner {

  private Context context;

  /**
   * Only RemoteException is caught; it is reported under pName and yields null. The duration is
   * reported either way, but other exceptions propagate without it.
   */
  public Object runTimed(TimedTask pTask, String pName) {
    long startTime;
    Object returnValue;
    startTime = System.currentTimeMillis();
    try {
      returnValue = pTask.run();
    } catch (RemoteException ex) {
      if (context != null) {
        DragPreferences.reportErrorWithContext(context, pName, ex);
      } else {
        DragPreferences.reportError(pName, ex);
      }
      returnValue = null;
    }

    reportSlowOperation(pName, System.currentTimeMillis() - startTime);
    return returnValue;
  }

  // Only operations taking at least 200 ms are reported
  public void reportSlowOperation(String name, long elapsedTime) {
    if (elapsedTime < 200) {
      return;
    } else if (context != null) {
      DragPreferences.reportSlowCallWithContext(context, name, elapsedTime);
    } else {
      DragPreferences.reportSlowCall(name, elapsedTime);
    }
  }

  public interface TimedTask {

    Object run() throws RemoteException;
  }
}
