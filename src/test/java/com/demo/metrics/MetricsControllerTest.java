/*
 * Starts the application on a random port, calls the greeting endpoint over HTTP, then reads
 * actuator metrics to check that the call was recorded and that a gauge value lies in range.
 */
package com.demo.metrics;

import static org.assertj.core.api.Assertions.assertThat;

import com.jayway.jsonpath.JsonPath;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class MetricsControllerTest {

    @Autowired
    private TestRestTemplate rest;

    @Test
    void greetingIsTimedAndRegistersGauge() {
        assertThat(rest.getForObject("/greeting", String.class)).isEqualTo("Hello From Spring Boot App !");
        // Runs after the greeting request so the tagged metric exists and its first measurement is
        // 1.0.
        assertThat(value("/actuator/metrics/my.greeting?tag=env:local")).isEqualTo(1.0);
        assertThat(value("/actuator/metrics/random_count")).isBetween(10000.0, 100000.0);
    }

    private double value(String path) {
        // Takes the first entry of the actuator response's measurements array as a double.
        return JsonPath.parse(rest.getForObject(path, String.class)).read("$.measurements[0].value", Double.class);
    }
}
