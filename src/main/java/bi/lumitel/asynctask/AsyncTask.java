package bi.lumitel.asynctask;

import bi.lumitel.executor.BGThread;
import bi.lumitel.executor.UIThread;

/**
 * The calls of android.os.AsyncTask that the app makes. onPreExecute runs on the thread that calls
 * execute, doInBackground on a BGThread worker and onPostExecute on the main thread.
 */
public abstract class AsyncTask<Params, Progress, Result> {

  /**
   * Runs the runnable on a BGThread worker.
   */
  public static void execute(Runnable runnable) {
    BGThread.execute(runnable);
  }

  @SafeVarargs
  public final AsyncTask<Params, Progress, Result> execute(final Params... params) {
    onPreExecute();
    BGThread.execute(new Runnable() {
      @Override
      public void run() {
        final Result result = doInBackground(params);
        UIThread.post(new Runnable() {
          @Override
          public void run() {
            onPostExecute(result);
          }
        });
      }
    });
    return this;
  }

  protected abstract Result doInBackground(Params... params);

  protected void onPostExecute(Result result) {
  }

  protected void onPreExecute() {
  }
}
