Feature: Greeting

  Scenario: Greeting a user
    Given a user named "Ada"
    When the user is greeted
    Then the greeting is "Hello, Ada!"

  Scenario: Greeting nobody
    Given a user named ""
    When the user is greeted
    Then the greeting is "Hello!"

  Scenario: Greeting (with a title)
    Given a user named "Dr. Ada"
    When the user is greeted
    Then the greeting is "Hello, Dr. Ada!"
