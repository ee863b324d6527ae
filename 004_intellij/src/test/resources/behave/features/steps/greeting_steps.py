from behave import *

use_step_matcher("re")


@given(r'a user named "(?P<name>[^"]*)"')
def step_impl(context, name):
    context.name = name


@when("the user is greeted")
def step_impl(context):
    context.greeting = f"Hello, {context.name}!" if context.name else "Hello!"


@then(r'the greeting is "(?P<expected>[^"]*)"')
def step_impl(context, expected):
    assert context.greeting == expected, context.greeting
