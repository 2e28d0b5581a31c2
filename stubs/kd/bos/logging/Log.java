/* Stand-in for the host platform's logger, handing on to java.util.logging. */
package kd.bos.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Log {

    private final Logger logger;

    Log(String name) {
        this.logger = Logger.getLogger(name);
    }

    public boolean isInfoEnabled() {
        return logger.isLoggable(Level.INFO);
    }

    public void info(String msg) {
        logger.log(Level.INFO, msg);
    }

    public void info(String msg, Throwable e) {
        logger.log(Level.INFO, msg, e);
    }

    public void info(String format, Object... args) {
        log(Level.INFO, format, args);
    }

    public void warn(String msg) {
        logger.log(Level.WARNING, msg);
    }

    public void error(String msg) {
        logger.log(Level.SEVERE, msg);
    }

    public void error(Throwable e) {
        logger.log(Level.SEVERE, String.valueOf(e), e);
    }

    public void error(String msg, Throwable e) {
        logger.log(Level.SEVERE, msg, e);
    }

    public void error(String format, Object... args) {
        log(Level.SEVERE, format, args);
    }

    private void log(Level level, String format, Object... args) {
        if (!logger.isLoggable(level)) {
            return;
        }
        Throwable thrown = null;
        StringBuilder sb = new StringBuilder();
        int argIndex = 0;
        int from = 0;
        String text = String.valueOf(format);
        int at;
        while ((at = text.indexOf("{}", from)) >= 0 && args != null && argIndex < args.length) {
            sb.append(text, from, at).append(args[argIndex++]);
            from = at + 2;
        }
        sb.append(text.substring(from));
        if (args != null && args.length > argIndex && args[args.length - 1] instanceof Throwable) {
            thrown = (Throwable) args[args.length - 1];
        }
        logger.log(level, sb.toString(), thrown);
    }
}
