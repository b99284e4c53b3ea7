/*
 * Guava event bus that delivers events on the Swing event dispatch thread. A post from that thread
 * runs handlers at once through the inherited bus; a post from any other thread goes to an inner
 * AsyncEventBus whose executor queues each delivery with EventQueue.invokeLater. Handlers are
 * registered on both buses so either route reaches them.
 */
package solrafen.frameworks.ui.swing;

import com.google.common.eventbus.AsyncEventBus;
import com.google.common.eventbus.EventBus;

import java.awt.EventQueue;
import java.util.concurrent.Executor;

public class SwingEventBus extends EventBus
{
    private static class EventQueueExecutor implements Executor
    {
        @Override
        public void execute(Runnable command)
        {
            EventQueue.invokeLater(command);
        }
    }

    private final AsyncEventBus mAsyncBus;

    public SwingEventBus()
    {
        mAsyncBus = new AsyncEventBus(new EventQueueExecutor());
    }

    public SwingEventBus(String pIdentifier)
    {
        super(pIdentifier);
        mAsyncBus = new AsyncEventBus(new EventQueueExecutor());
    }

    @Override
    public void post(Object pEvent)
    {
        // From the dispatch thread, handlers have run by the time post returns; from other
        // threads, post returns before delivery.
        if (EventQueue.isDispatchThread())
        {
            postNow(pEvent);
        }
        else
        {
            postAsync(pEvent);
        }
    }

    public void postAsync(Object pEvent)
    {
        mAsyncBus.post(pEvent);
    }

    public void postNow(Object pEvent)
    {
        super.post(pEvent);
    }

    @Override
    public void register(Object pHandler)
    {
        super.register(pHandler);
        mAsyncBus.register(pHandler);
    }

    @Override
    public void unregister(Object pHandler)
    {
        super.unregister(pHandler);
        mAsyncBus.unregister(pHandler);
    }
}
