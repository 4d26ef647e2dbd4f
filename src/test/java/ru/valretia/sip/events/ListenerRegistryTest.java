/*
 * Follows, through one registry, how many strings each of two lists receives as listeners are
 * added, removed and re-added, with null passed to both add and remove along the way.
 */
package ru.valretia.sip.events;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.voipswitch.sip.ah;

/**
 * The SIP client's text events reach listeners through ListenerRegistry.
 */
public class ListenerRegistryTest {
  @Test
  public void textsReachListenersWhileAnyIsAdded() {
    ah client = new ah();
    List<String> first = new ArrayList<>();
    List<String> second = new ArrayList<>();
    SipEventListener firstListener = first::add;
    SipEventListener secondListener = second::add;
    ListenerRegistry registry = new ListenerRegistry(client);

    registry.addListener(firstListener);
    // Null changes nothing on add; only the two real listeners receive.
    registry.addListener(null);
    registry.addListener(secondListener);
    // Registered once: each listener hears a text once.
    client.a("sip:100@sip.example.org");
    assertEquals(List.of("sip:100@sip.example.org"), first);
    assertEquals(List.of("sip:100@sip.example.org"), second);

    // Removing the first leaves only the second receiving; the null removal that follows has no
    // effect on either.
    registry.removeListener(firstListener);
    registry.removeListener(null);
    client.a("sip:101@sip.example.org");
    assertEquals(1, first.size());
    assertEquals(2, second.size());

    // With the last listener gone, the second list stays at two entries.
    registry.removeListener(secondListener);
    client.a("sip:102@sip.example.org");
    assertEquals(2, second.size());

    // Unregistered: adding again registers the forwarder once more, not twice.
    registry.addListener(secondListener);
    client.a("sip:103@sip.example.org");
    assertEquals(3, second.size());
  }
}
