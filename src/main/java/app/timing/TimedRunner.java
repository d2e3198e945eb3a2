package app.timing;

import android.content.Context;
import android.os.RemoteException;

public class TimedRunner {

  private Context context;

  /**
   * Only RemoteException is caught; it is reported under name and yields null. The duration is
   * reported either way, but other exceptions propagate without it.
   */
  public Object runTimed(TimedTask task, String name) {
    long startTime;
    Object returnValue;
    startTime = System.currentTimeMillis();
    try {
      returnValue = task.run();
    } catch (RemoteException ex) {
      if (context != null) {
        DragPreferences.reportErrorWithContext(context, name, ex);
      } else {
        DragPreferences.reportError(name, ex);
      }
      returnValue = null;
    }

    reportSlowOperation(name, System.currentTimeMillis() - startTime);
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
