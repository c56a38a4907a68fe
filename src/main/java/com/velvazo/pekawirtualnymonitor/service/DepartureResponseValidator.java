package com.velvazo.pekawirtualnymonitor.service;

import com.velvazo.pekawirtualnymonitor.common.rest.bollard.BollardDepartureResponse;

public class DepartureResponseValidator {

  /**
   * Returns true if departure list response is missing departure data.
   * @param response departure list response
   * @return true if data is missing, false if data is present
   */
  public boolean isMissingDepartureData(final BollardDepartureResponse response) {
    // The bollard description is required as well. A response with times but no description counts
    // as missing data.
    return 
        response.getBollardDeparture() == null
        || response.getBollardDeparture().getBollardDescription() == null
        || response.getBollardDeparture().getTimes() == null;
  }
}
