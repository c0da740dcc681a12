/*
 * Holds one boolean behind the object's monitor so threads can block until it reaches a wanted
 * value, with a timeout in milliseconds. Each change wakes all waiters, and the await-and-flip
 * methods test and change the flag in one lock hold, so of several racing callers only one wins.
 */
package jbc.ide;

public class BooleanGate
    {
        private boolean state;

        public BooleanGate()
        {
            this(false);
        }

        public BooleanGate(boolean initialyOpen)
        {
            state=initialyOpen;
        }

        public synchronized void setState(boolean newState)
        {
            // Waiters are woken only on a real change; setting the current value does nothing.
            if(state!=newState)
            {
                state=newState;
                notifyAll();
            }
        }

        public synchronized boolean awaitAndSet(long timeout) throws InterruptedException
        {
            boolean b=awaitFalse(timeout);

            if(b)
                setState(true);

            return(b);
        }

        public synchronized boolean awaitAndClear(long timeout) throws InterruptedException
        {
            boolean b=awaitTrue(timeout);
            if(b)
                setState(false);

            return(b);
        }

        public synchronized boolean isSet()
        {
            return(state);
        }

        public synchronized boolean isClear()
        {
            return(!state);
        }

        public synchronized boolean awaitTrue(long timeout) throws InterruptedException
        {
            return(awaitState(true,timeout));
        }

        public synchronized boolean awaitFalse(long timeout) throws InterruptedException
        {
            return(awaitState(false,timeout));
        }

        public synchronized boolean awaitState(boolean s, long timeout)
                throws InterruptedException
        {
            // Zero means wait without limit, looping past spurious wakeups, so it returns true
            // unless interrupted.
            if(timeout==0)
            {
                while(state!=s) wait();
                return(true);
            }

            long now;
            long end=System.currentTimeMillis()+timeout;
            long delay;

            // The delay is recomputed from the deadline after each wake: timeout 500 woken after
            // 200 ms leaves 300. The result reports whether the state matched before the deadline.
            for(delay=timeout;(state!=s)&&(delay>0);delay=end-now)
            {
                wait(delay);
                now=System.currentTimeMillis();
            }

            return(state==s);
        }
    }
