/*
 * Serves a fixed greeting at /greeting, times each call under my.greeting with the tag env=local,
 * and registers a gauge named random_count whose value is drawn at random between 10000 and 100000
 * each time the registry reads it.
 */
package com.demo.metrics;

import io.micrometer.core.annotation.Timed;
import io.micrometer.core.instrument.Gauge;
import io.micrometer.core.instrument.MeterRegistry;

import java.util.Random;
import java.util.function.Supplier;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MetricsController {

    @Autowired
    private MeterRegistry meterRegistry;

    @GetMapping("/greeting")
    @Timed(value = "my.greeting" , extraTags = {"env","local"})
    public String greeting() throws InterruptedException {
        // The gauge's value comes from the supplier whenever it is sampled, not from this request.
        Gauge.builder("random_count",getRandomNumber())
                .description("Random Count")
                .register(meterRegistry);
        return "Hello From Spring Boot App !";
    }

    private Supplier<Number> getRandomNumber(){
        final int min = 10000;
        final int max = 100000;

        final Random random = new Random();
        // nextInt(90001) gives 0 to 90000, so adding 10000 yields 10000 to 100000 inclusive; each
        // supplier keeps its own Random for all its reads.
        return () -> random.nextInt((max - min) + 1) + min;
    }


}
